/*
 * Hosts the main screen and ties the VPN state to the UI and to usage-time accounting. Each
 * BaseService.state change goes to VpnManager and VpnFragment, and each traffic update goes to the
 * two fragments that show it. A server-pick broadcast stores the choice and reconnects. The state
 * field keeps the previous state, and changeState compares against it before overwriting it. That
 * way the work for a fresh connect runs once per step from Connecting to Connected.
 */
package com.github.shadowsocks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.UsageTimeStatistics
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.widget.ListHolderListener
import com.security.turbo.proxy.zebra.R

class MainActivity : BaseActivity() {
    companion object {
        /** The usage budget that each connect starts with. */
        const val INITIAL_USAGE_SECONDS = 30 * 60L
    }

    lateinit var drawer: DrawerLayout
    private lateinit var usageTimeStatistics: UsageTimeStatistics
    private var state: BaseService.State? = null

    val availableSeconds get() = usageTimeStatistics.getAvailableSeconds()

    private val stateObserver = Observer<BaseService.State> { changeState(it) }

    /** A pick on the server list screen: remember it and connect to it. */
    private val selectServerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            VpnManager.updateSelectServerInfo(intent.getSerializableExtra("extra_select_server") as Profile?)
            Core.startService()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        drawer = findViewById(R.id.drawer)
        ListHolderListener.setup(this)
        usageTimeStatistics = UsageTimeStatistics(this)
        AdsManager.loadBannerAd(findViewById(R.id.ad_view))
        registerReceiver(selectServerReceiver, IntentFilter("action_select_server"))
        // observeForever keeps delivering while the activity is stopped, so a connect that
        // finishes in the background still starts the countdown. onDestroy must remove the
        // observer, because it holds this activity.
        BaseService.state.observeForever(stateObserver)
        BaseService.trafficStats.observe(this) {
            VpnFragment.instance?.onTrafficUpdated(it)
            ConnectionReportFragment.instance?.onTrafficUpdated(it)
        }
        // The loading screen is put on top only at first creation, not when a saved activity is
        // recreated.
        if (savedInstanceState == null) {
            startActivity(Intent(this, LoadingActivity::class.java))
        }
    }

    override fun onDestroy() {
        BaseService.state.removeObserver(stateObserver)
        unregisterReceiver(selectServerReceiver)
        super.onDestroy()
    }

    /** Disconnected: connect. Connected: ask before disconnecting. */
    fun toggle() {
        when (state) {
            BaseService.State.Connected ->
                WillDisconnectFragment().show(supportFragmentManager, "will_disconnect")
            // Taps during a transition are ignored, so no second connect starts while one is
            // running or the service is stopping.
            BaseService.State.Connecting, BaseService.State.Stopping -> {}
            else -> Core.startService()
        }
    }

    fun isUiConnecting() = state == BaseService.State.Connecting

    fun addUsageTimeSeconds(seconds: Long) = usageTimeStatistics.addUsageTimeSeconds(seconds)

    private fun changeState(state: BaseService.State) {
        val connected = state == BaseService.State.Connected
        VpnManager.setVpnState(state)
        VpnFragment.instance?.changeUiState(connected)
        VpnFragment.instance?.onStateChange(state)
        // Only Connected arriving straight after Connecting counts as a new connect. It starts the
        // 30-minute budget: 1800 s for the statistics and 1,800,000 ms for the countdown.
        // Connected after any other state does none of this.
        if (connected && this.state == BaseService.State.Connecting) {
            usageTimeStatistics.start(INITIAL_USAGE_SECONDS)
            VpnManager.startCountdown(INITIAL_USAGE_SECONDS * 1000)
            // Showing a dialog after the state is saved throws, so in that case the report is
            // skipped.
            if (!supportFragmentManager.isStateSaved) {
                ConnectionReportFragment().show(supportFragmentManager, "connection_report")
            }
            AdsManager.loadNativeAd(null)
            AdsManager.loadInterstitialAd(null)
        } else if (state == BaseService.State.Stopped) {
            VpnManager.cancelCountdown()
        }
        this.state = state
    }
}
