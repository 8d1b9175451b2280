/*
 * Shows a dialog with a spinning image and shows an interstitial ad once one has loaded. Timing
 * runs in the fragment's lifecycleScope. After 1.5 s it starts observing the ad-load LiveData, and
 * after 12 s it closes itself unless an ad was shown or it is already dismissed. Showing the ad
 * credits the hosting MainActivity with usage time, and closing the ad restarts the VPN countdown
 * and dismisses the dialog.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.ad.AdShowListener
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.databinding.DialogLoadingBinding
import com.security.turbo.proxy.zebra.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 广告加载窗体
 */
class LoadingFragment : BaseDialogFragment() {

    private lateinit var binding : DialogLoadingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pivots on the image's centre (0.5 of its own width and height), so it turns in place
        // once every 2 s at constant speed, without end.
        val rotateAnimation =
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 2000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
        binding.loadingImage.startAnimation(rotateAnimation)

        lifecycleScope.launch {
            delay(1500)
            launch(Dispatchers.Main) {
                observeAdLoad()
            }
            // Counted from the end of the first delay, so the timeout fires 1500 + 10500 = 12000
            // ms after onViewCreated.
            delay(10500)
            launch(Dispatchers.Main) {
                if (!dismissed && !AdsManager.isInterstitialAdShown) { // 广告超时未展示则关闭本页面
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun observeAdLoad() { // 监听插页广告加载成功则展示广告
        // Tied to the view lifecycle, so observation stops when the view is destroyed. LiveData
        // also delivers a value that is already set as soon as the observer registers, so an ad
        // that loaded during the 1.5 s wait is still shown.
        AdsManager.interstitialAdLoadLiveData.observe(viewLifecycleOwner) {
            if (it && AdsManager.isInterstitialAdLoaded) {
                AdsManager.showInterstitialAd(
                    "inter_add_time",
                    requireActivity(),
                    object : AdShowListener {
                        // Adds 3600 seconds, one hour, of usage time. The cast assumes the dialog
                        // is hosted by MainActivity.
                        override fun onAdShowed() {
                            (activity as MainActivity).addUsageTimeSeconds(3600L)
                        }

                        override fun onAdImpression() {
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdClosed() {
                            Toast.makeText(requireContext(), R.string.congratulations, Toast.LENGTH_LONG).show()
                            // Converts the seconds value from MainActivity to milliseconds for the
                            // countdown.
                            VpnManager.startCountdown((activity as MainActivity).availableSeconds * 1000)
                            dismissAllowingStateLoss()
                        }
                    },
                )
            }
        }
    }

    /**
     * Set by the override below so the timeout does not dismiss a dialog that the ad-close path
     * already closed.
     */
    private var dismissed = false
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissed = true
    }
}
