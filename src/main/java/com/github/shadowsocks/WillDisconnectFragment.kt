/*
 * Confirmation dialog for disconnecting: the Yes button stops the service through Core.stopService
 * and closes the dialog, while the No button only closes it. While the view exists, it also
 * watches the native-ad load LiveData. Once an ad is reported as loaded, it replaces the custom
 * container's contents with the ad view.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.databinding.DialogWillDisconnectBinding
import com.security.turbo.proxy.zebra.R

class WillDisconnectFragment : BaseDialogFragment() {

    companion object {

        /**
         * Set in onViewCreated and cleared in onDestroy, so it is non-null only between those two
         * callbacks.
         */
        private var instance: WillDisconnectFragment? = null
    }

    private lateinit var binding: DialogWillDisconnectBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogWillDisconnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this
        showDisconnectDialog()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    private fun showDisconnectDialog() {
        binding.dialogTitle.setText(R.string.disconnect_confirm)
        binding.dialogContentText.setText(R.string.disconnect_content)
        binding.dialogYes.apply {
            setText(R.string.disconnect)
            setOnClickListener {
                Core.stopService()
                // Lets the dialog close even after state has been saved, instead of throwing.
                dismissAllowingStateLoss()
            }
        }
        binding.dialogNo.apply {
            setText(R.string.disconnect_later)
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        // Scoping to viewLifecycleOwner stops the observer when the view is destroyed. LiveData
        // replays its latest value, so an ad loaded before the dialog opened appears immediately.
        AdsManager.nativeAdLoadLiveData.observe(viewLifecycleOwner) {
            // Both the emitted flag and AdsManager's own loaded flag must be true.
            if (it == true && AdsManager.isNativeAdLoaded) {
                val parent = binding.dialogCustomContainer
                val nativeAdView =
                    AdsManager.getNativeAdView("native_disconnect_confirm", parent, parent.context)
                // Clearing first keeps repeated emissions from stacking several ad views.
                parent.removeAllViews()
                parent.addView(nativeAdView)
            }
        }
    }
}
