/*
 * Process-wide singleton that holds the VPN state and the last-selected server's country code,
 * region id and region name. Each value is mirrored into LiveData, and the server fields are
 * persisted in DataStore. init restores the stored server fields with defaults, and
 * updateSelectServerInfo writes both LiveData and DataStore. A one-second CountDownTimer publishes
 * the remaining seconds.
 */
package com.github.shadowsocks.bg

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.App
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.preference.DataStore
import com.security.turbo.proxy.zebra.R
import java.util.Locale

object VpnManager {
    /**
     * Kept apart from the LiveData because postValue applies asynchronously, so vpnConnected reads
     * this field for an immediate answer.
     */
    private var vpnState: BaseService.State = BaseService.State.Idle
    val lastCountryCodeLiveData = MutableLiveData<String>()
    private val lastRegionIdLiveData = MutableLiveData<String>()
    private val lastRegionNameLiveData = MutableLiveData<String>()
    private var timer: CountDownTimer? = null
    private val vpnStateLiveData = MutableLiveData<BaseService.State>()
    val availableSecondsLiveData = MutableLiveData<Long>()

    init {
        // postValue can be called from any thread, so init works wherever the object is first
        // touched.
        lastCountryCodeLiveData.postValue(DataStore.getString("l_s_c_code", "default"))
        lastRegionIdLiveData.postValue(DataStore.getString("l_s_r_id", "default"))
        lastRegionNameLiveData.postValue(
            DataStore.getString(
                "l_s_r_name",
                "Find the best server"
            )
        )
    }

    fun setVpnState(value: BaseService.State) {
        vpnState = value
        vpnStateLiveData.postValue(value)
    }

    fun vpnConnected(): Boolean {
        return vpnState == BaseService.State.Connected
    }

    fun updateSelectServerInfo(profile: Profile?) {
        // A null profile resets every field to the same defaults that init uses.
        if (profile == null) {
            lastCountryCodeLiveData.postValue("default")
            DataStore.putString("l_s_c_code", "default")
            lastRegionIdLiveData.postValue("default")
            DataStore.putString("l_s_r_id", "default")
            lastRegionNameLiveData.postValue("Find the best server")
            DataStore.putString("l_s_r_name", "Find the best server")
        } else {
            // Null profile fields are skipped, so they keep their previous values. The stored
            // fields can therefore come from different profiles.
            profile.countryCode?.let {
                lastCountryCodeLiveData.postValue(it)
                DataStore.putString("l_s_c_code", it)
            }
            profile.regionId?.let {
                lastRegionIdLiveData.postValue(it)
                DataStore.putString("l_s_r_id", it)
            }
            profile.regionName?.let {
                lastRegionNameLiveData.postValue(it)
                DataStore.putString("l_s_r_name", it)
            }
        }
    }

    fun getCountryImageResourceId(code: String?): Int {
        var id = R.mipmap.country_default
        // Null and "default" both fall back to the generic flag.
        if (code != null && code != "default") {
            val context = App.instance.applicationContext
            val lowerCode = code.lowercase(Locale.ROOT)
            // For example, "US" looks up flag_us in mipmap. A result of 0 means no such resource
            // exists, so the default flag is kept.
            val identifier = context.resources.getIdentifier(
                "flag_$lowerCode",
                "mipmap", App.instance.applicationInfo.packageName
            )
            if (identifier > 0) {
                id = identifier
            }
        }
        return id
    }

    fun startCountdown(millis: Long) {
        // Non-positive input is ignored, which leaves any running timer untouched.
        if (millis <= 0) return
        // Cancelling first ensures that only one timer posts values.
        cancelCountdown()
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 59400 ms left posts 59. onFinish posts nothing, so the last tick's
                // value remains.
                availableSecondsLiveData.postValue(millisUntilFinished / 1000)
            }

            override fun onFinish() {}
        }
        timer?.start()
    }

    fun cancelCountdown() {
        timer?.cancel()
    }

    fun leastTwoDigitsFormat(v: Int): String {
        // Pads only 0 through 9: 7 becomes "07", while 12 and -3 are returned unchanged.
        return if (v < 10 && v >= 0) {
            "0$v"
        } else {
            v.toString()
        }
    }


}
