/*
 * Shows the outcome of an HTTPS connectivity test as a dialog with two buttons. The caller passes
 * the message text and an HttpsTest.Status; once the view exists, setStatus picks the title and
 * button labels from the status type. Retest or retry asks the parent VpnFragment to run the test
 * again and closes the dialog, while close dismisses it and then requests the
 * inter_test_connection interstitial from AdsManager.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.databinding.DialogTestConnectionBinding
import com.github.shadowsocks.net.HttpsTest
import com.security.turbo.proxy.zebra.R

/**
 * text and status exist only as constructor fields, not fragment arguments. A system-recreated
 * instance has an empty text and null status.
 */
class HttpTestFragment constructor(private val text: CharSequence, private val status: HttpsTest.Status?) :
    BaseDialogFragment() {
    companion object {
        /**
         * Refers to this dialog from onViewCreated until onDestroy.
         */
        private var instance: HttpTestFragment? = null
    }

    private lateinit var binding: DialogTestConnectionBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTestConnectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A no-argument constructor lets the system recreate the fragment; status is then null, so
     * setStatus takes the empty branch and the layout keeps its defaults with no click listeners
     * set.
     */
    constructor() : this("", null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this
        setStatus()
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    private fun setStatus() {
        // Success uses a fixed title string while Error shows its own status text as the title;
        // both show the passed text as content.
        when (status) {
            is HttpsTest.Status.Success -> {
                binding.dialogTitle.setText(R.string.connection_test_connectivity_result)
                binding.dialogContentText.text = text
                binding.dialogYes.apply {
                    this.setText(R.string.connection_retest)
                    this.setOnClickListener {
                        (parentFragment as VpnFragment?)?.testConnection()
                        dismissAllowingStateLoss()
                    }
                }
                binding.dialogNo.apply {
                    this.setText(R.string.connection_close)
                    setOnClickListener {
                        // dismissAllowingStateLoss only schedules removal, so requireActivity
                        // still returns the host for the interstitial.
                        dismissAllowingStateLoss()
                        AdsManager.showInterstitialAd("inter_test_connection", requireActivity(), null)
                    }
                }
            }
            is HttpsTest.Status.Error -> {
                binding.dialogTitle.text = status.status
                binding.dialogContentText.text = text
                binding.dialogYes.apply {
                    this.setText(R.string.connection_retry)
                    this.setOnClickListener {
                        (parentFragment as VpnFragment?)?.testConnection()
                        dismissAllowingStateLoss()
                    }
                }
                binding.dialogNo.apply {
                    this.setText(R.string.connection_close)
                    setOnClickListener {
                        dismissAllowingStateLoss()
                        AdsManager.showInterstitialAd("inter_test_connection", requireActivity(), null)
                    }
                }
            }
            else -> {}
        }
    }
}
