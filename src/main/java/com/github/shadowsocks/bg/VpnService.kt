/*
 * Runs the tunnel for the profile Core chose and reports state and traffic through BaseService.
 * Each start command drops the previous job and tunnel, then opens a Tunnel on the IO dispatcher.
 * It then publishes Connected and samples the byte totals every second. A failed open calls
 * stopSelf, which leads to onDestroy and Stopped.
 */
package com.github.shadowsocks.bg

import android.content.Intent
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.TrafficStats
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The VPN: a tunnel to Core.currentProfile, opened on each start command (a new one replaces the
 * last) and closed when the service is destroyed.
 */
class VpnService : android.net.VpnService() {
    private val scope = MainScope()
    private var job: Job? = null
    private var tunnel: Tunnel? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        job?.cancel()
        tunnel?.close()
        val profile = Core.currentProfile ?: return START_NOT_STICKY.also { stopSelf() }
        job = scope.launch {
            val tunnel = try {
                withContext(Dispatchers.IO) { Tunnel(profile.host, profile.remotePort) }
            } catch (e: IOException) {
                stopSelf()
                return@launch
            }
            this@VpnService.tunnel = tunnel
            BaseService.state.value = BaseService.State.Connected
            var last = TrafficStats()
            while (true) {
                delay(1000)
                val txTotal = tunnel.txTotal
                val rxTotal = tunnel.rxTotal
                // Each rate is the change in totals since the previous sample, one second earlier.
                // For example, txTotal 5000 then 8000 gives a txRate of 3000. The first sample is
                // measured against zeros.
                last = TrafficStats(txTotal - last.txTotal, rxTotal - last.rxTotal, txTotal, rxTotal)
                BaseService.trafficStats.value = last
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        tunnel?.close()
        BaseService.state.value = BaseService.State.Stopped
        super.onDestroy()
    }
}
