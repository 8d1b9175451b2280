/*
 * Dialog that reports on the current VPN connection: the server's country flag and host, a time
 * count, upload and download totals, and a native ad slot. Once its view exists it stores itself
 * in the companion instance, so outside code can forward TrafficStats through onTrafficUpdated
 * until onDestroy clears it. The ad container and the time label are driven by AdsManager and
 * VpnManager LiveData observed with the view lifecycle, so those updates stop when the view is
 * destroyed.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.databinding.DialogConnectionReportBinding

class ConnectionReportFragment : BaseDialogFragment() {
    companion object {
        /**
         * Non-null only between onViewCreated and onDestroy; outside code reaches the shown dialog
         * through it.
         */
        var instance: ConnectionReportFragment? = null
            private set
    }

    private lateinit var binding: DialogConnectionReportBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogConnectionReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this
        val profile = Core.currentProfile
        profile?.let {
            binding.ipCountry.setImageResource(VpnManager.getCountryImageResourceId(it.countryCode))
            binding.ipAddress.text = it.host
        }
        binding.dialogYes.setOnClickListener { dismissAllowingStateLoss() }

        // 监听原生广告加载状态
        AdsManager.nativeAdLoadLiveData.observe(viewLifecycleOwner) {
            // Both the LiveData flag and AdsManager.isNativeAdLoaded must be true; a false or null
            // emission leaves the container as it is.
            if (it == true && AdsManager.isNativeAdLoaded) {
                val container = binding.dialogCustomContainer
                val view = AdsManager.getNativeAdView(
                    place = "native_connect_report",
                    parent = container,
                    context = container.context
                )
                // Clearing first keeps a repeated emission from stacking a second ad view beside
                // the first.
                container.removeAllViews()
                container.addView(view)
            }
        }
        VpnManager.availableSecondsLiveData.observe(viewLifecycleOwner) {
            var hour = 0
            // Example: 3725 seconds gives minutes 62, so hour 1, minutes 2 and seconds 3725 - 3600
            // - 120 = 5.
            var minutes = (it / 60).toInt()
            val seconds: Int
            if (minutes >= 60) {
                hour = (minutes / 60)
                minutes %= 60
                seconds = (it - hour * 60 * 60 - minutes * 60).toInt()
            } else {
                seconds = (it % 60).toInt()
            }
            val formattedHour = VpnManager.leastTwoDigitsFormat(hour)
            val formattedMinutes = VpnManager.leastTwoDigitsFormat(minutes)
            val formattedSeconds = VpnManager.leastTwoDigitsFormat(seconds)
            binding.durationCount.text = "$formattedHour : $formattedMinutes : $formattedSeconds"
        }
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    fun onTrafficUpdated(stats: TrafficStats) {
        // Traffic can arrive after the dialog is detached; returning early then avoids touching
        // the binding.
        if (!isAdded) return
        updateTraffic(stats.txRate, stats.rxRate, stats.txTotal, stats.rxTotal)
    }


    private fun updateTraffic(txRate: Long, rxRate: Long, txTotal: Long, rxTotal: Long) {
        binding.uploadSize.text = Formatter.formatFileSize(context, txTotal)
        binding.downloadSize.text = Formatter.formatFileSize(context, rxTotal)
    }


}
