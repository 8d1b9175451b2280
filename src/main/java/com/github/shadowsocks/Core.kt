/*
 * Starts and stops VpnService and picks the server to connect to. startService publishes
 * Connecting and resolves a Profile through the registered ProfileListGetter. It stores the
 * Profile in currentProfile and only then starts VpnService, which reads that field. stopService
 * publishes Stopping, and VpnService.onDestroy later publishes Stopped. Without a getter set,
 * every connect ends Stopped.
 */
package com.github.shadowsocks

import android.content.Intent
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnService
import com.github.shadowsocks.bg.VpnTester
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.preference.DataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Core {
    interface ProfileListGetter {
        fun getProfileList(): List<Profile>?

        /** The country code that stands for "connect to the best server". */
        fun getDefaultCountryCode(): String
    }

    private var profileListGetter: ProfileListGetter? = null
    private var connectJob: Job? = null

    /** The server of the last connect. */
    var currentProfile: Profile? = null

    fun setProfileListGetter(getter: ProfileListGetter) {
        profileListGetter = getter
    }

    /** Connects to the chosen server, or ends Stopped when there is none to reach. */
    fun startService() {
        // A second start while a profile is still being chosen cancels the earlier attempt, so
        // only the newest one starts the service.
        connectJob?.cancel()
        connectJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            BaseService.state.value = BaseService.State.Connecting
            val profile = chosenProfile()
            if (profile == null) {
                BaseService.state.value = BaseService.State.Stopped
                return@launch
            }
            currentProfile = profile
            App.instance.startService(Intent(App.instance, VpnService::class.java))
        }
    }

    fun stopService() {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            connectJob?.cancel()
            BaseService.state.value = BaseService.State.Stopping
            // stopService returns false when no such service was running, so no onDestroy will
            // publish Stopped. The state is set here instead, so it does not stay at Stopping.
            if (!App.instance.stopService(Intent(App.instance, VpnService::class.java))) {
                BaseService.state.value = BaseService.State.Stopped
            }
        }
    }

    /** The stored choice (VpnManager.updateSelectServerInfo); for auto, the first reachable server. */
    private suspend fun chosenProfile(): Profile? {
        val getter = profileListGetter ?: return null
        val profiles = getter.getProfileList().orEmpty()
        val countryCode = DataStore.getString("l_s_c_code", getter.getDefaultCountryCode())
        // The stored code equals the default when nothing is stored or auto was chosen. In that
        // case the servers are tested off the main thread.
        if (countryCode == getter.getDefaultCountryCode()) {
            return withContext(Dispatchers.IO) { VpnTester(profiles).startTest(this) }
        }
        val regionId = DataStore.getString("l_s_r_id", null)
        // A stored country and region that match no listed server give null, and the connect ends
        // Stopped.
        return profiles.firstOrNull { it.countryCode == countryCode && it.regionId == regionId }
    }
}
