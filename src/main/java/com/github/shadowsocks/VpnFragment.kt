/*
 * Drives the main VPN screen, showing the selected country, the remaining connection time, a
 * connect toggle and tools to test or restart the connection. Connection state comes in through
 * onStateChange and changeUiState, while LiveData observers from VpnManager keep the country and
 * countdown views current. The fragment publishes itself through the companion instance from
 * onViewCreated until onDestroy, so other code can push state to it. A connectivity test runs
 * through the HttpsTest view model, whose status is observed only while the state is Connected.
 */
package com.github.shadowsocks

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider

import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.databinding.LayoutListBinding
import com.github.shadowsocks.net.HttpsTest
import com.github.shadowsocks.widget.ListHolderListener
import com.security.turbo.proxy.zebra.R

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnFragment : BaseFragment() {
    private lateinit var binding: LayoutListBinding
    private lateinit var tester: HttpsTest
    /**
     * Holds the state last drawn by changeUiState. It starts as null, so the first call always
     * redraws, whether it passes true or false.
     */
    private var uiStateConnected: Boolean? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view, ListHolderListener)
        // Keyed to this fragment, so the same HttpsTest instance and its status LiveData are
        // shared by changeState, setStatus and testConnection.
        tester = ViewModelProvider(this)[HttpsTest::class.java]
        binding.navigationIcon.setOnClickListener {
            (activity as MainActivity).drawer.openDrawer(GravityCompat.START)
        }
        // Set here and cleared in onDestroy, so instance is non-null only between those two
        // callbacks.
        current = this
        VpnManager.lastCountryCodeLiveData.observe(viewLifecycleOwner) {
            binding.countryImage.setImageResource(VpnManager.getCountryImageResourceId(it))
            // "default" stands for automatic selection and gets a fixed label. Any other value is
            // treated as a region code, so Locale("", it).displayCountry turns it into a country
            // name in the device's language.
            if (it == "default") {
                binding.countryName.setText(R.string.auto_connect)
            } else {
                binding.countryName.text = Locale("", it).displayCountry
            }
        }
        binding.serverEnter.setOnClickListener {
            if (checkClickable(true)) {
                startActivity(Intent(requireContext(), ServerListActivity::class.java))
            }
        }
        binding.loadingImage.setOnClickListener {
            // The start event is reported only when this tap will connect. The server selection is
            // cleared with null before MainActivity toggles the connection.
            if (!VpnManager.vpnConnected()) {
                EventReporter.onVpnToStart("anim_widget")
            }
            VpnManager.updateSelectServerInfo(null)
            (activity as MainActivity).toggle()
        }
        // Draws the initial state at once so the screen is right before any state callback
        // arrives.
        changeUiState(VpnManager.vpnConnected())

        binding.addTime.setOnClickListener {
            addTime()
        }

        binding.test.setOnClickListener {
            if (VpnManager.vpnConnected()) {
                testConnection()
            }
        }

        // Restart the service: stop it, wait briefly, then start it again
        binding.repair.setOnClickListener {
            GlobalScope.launch {
                launch(Dispatchers.Main) {
                    Core.stopService()
                }
                // The stop launch is not awaited, so the 300 ms runs from when the stop was queued
                // on the main thread, not from when it finished.
                delay(300)
                launch(Dispatchers.Main) {
                    Core.startService()
                }
            }
        }

        VpnManager.availableSecondsLiveData.observe(viewLifecycleOwner) { availableTime ->
            val minutes = (availableTime / 60).toInt()
            val hours: Int
            val minute: Int
            val second: Int
            // Example: 3725 seconds gives minutes 62, so hours 1, minute 2 and second 3725 - 3600
            // - 120 = 5. With 125 seconds, minutes is 2, so hours 0, minute 2 and second 5.
            if (minutes < 60) {
                hours = 0
                minute = minutes
                second = (availableTime % 60).toInt()
            } else {
                hours = minutes / 60
                minute = minutes % 60
                second = (availableTime - hours * 3600 - minute * 60).toInt()
            }
            val leftTimeText = "${VpnManager.leastTwoDigitsFormat(hours)} : ${VpnManager.leastTwoDigitsFormat(minute)} : ${VpnManager.leastTwoDigitsFormat(second)}"
            val connectedStatusStr = getString(R.string.connection_left_time, leftTimeText)
            val connectedStatusText = SpannableString(connectedStatusStr)
            // Colours only the time part of the localized sentence. indexOf finds where the string
            // resource placed it.
            connectedStatusText.setSpan(
                ForegroundColorSpan(Color.parseColor("#05BE96")),
                connectedStatusStr.indexOf(leftTimeText),
                connectedStatusStr.indexOf(leftTimeText) + leftTimeText.length,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.connectionLeftTime.text = connectedStatusText
        }
    }

    fun addTime() {
        // Shows the dialog and starts loading an interstitial ad in the same call. Nothing here
        // orders one after the other.
        LoadingFragment().show(childFragmentManager, "disconnect_dialog")
        AdsManager.loadInterstitialAd(null)
    }

    fun changeUiState(isConnected: Boolean){
        // Repeated calls with the same state return here, so the image and the running animation
        // are not reset.
        if (uiStateConnected == isConnected) {
            return
        }
        uiStateConnected = isConnected
        binding.loadingImage.let {
            it.setImageResource(
                if (isConnected) {
                    R.mipmap.loading_connected
                } else {
                    R.mipmap.loading_disconnect
                }
            )
            // Spins the image around its own centre, one turn every 8 seconds at constant speed,
            // forever. It restarts with each real state change.
            val rotate = RotateAnimation(0F,360F,
                Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
            rotate.duration = 8000
            rotate.repeatCount = RotateAnimation.INFINITE
            rotate.interpolator = LinearInterpolator()
            it.startAnimation(rotate)
        }
        binding.appDescription.setText(
            if (isConnected) {
                R.string.connected
            } else {
                R.string.disconnected
            }
        )

        // The function items, including the test button, are shown only while connected.
        binding.functionItemList.visibility = if (isConnected) View.VISIBLE else View.GONE
    }

    private fun checkClickable(showToast : Boolean): Boolean {
        // Blocks navigation while MainActivity reports a connection in progress. The cast throws
        // if the fragment is not attached to a MainActivity.
        return if ((activity as MainActivity).isUiConnecting()) {
            if (showToast) {
                Toast.makeText(requireContext(), R.string.connecting_wait, Toast.LENGTH_SHORT).show()
            }
            false
        } else {
            true
        }
    }

    /**
     * Public entry point for callers that reach the fragment through instance.
     */
    fun onStateChange(state: BaseService.State) {
        changeState(state)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        current = null
        super.onDestroy()
    }

    fun onTrafficUpdated(stats: TrafficStats) {
    }

    fun onTrafficPersisted() {
    }

    private fun changeState(state: BaseService.State) {
        if (state == BaseService.State.Connected) {
            // Resetting to Idle before observing means the new observer first receives Idle rather
            // than the result of an earlier test.
            tester.status.value = HttpsTest.Status.Idle
            tester.status.observe(viewLifecycleOwner) {
                it.retrieve({ text, status ->
                    if (status is HttpsTest.Status.Success) {
                        setStatus(text, status)
                    }
                }, this::setStatus)
            }
        } else {
            // Leaving Connected stops result delivery, so no result dialog appears while
            // disconnected.
            tester.status.removeObservers(viewLifecycleOwner)
        }
    }

    fun setStatus(text: CharSequence, status: HttpsTest.Status) {
        // Only final results restore the button and show the dialog. Other statuses leave the
        // button in its testing state.
        if (status is HttpsTest.Status.Success || status is HttpsTest.Status.Error) {
            binding.test.run {
                setBackgroundResource(R.drawable.button_bg)
                setText(R.string.connection_test_connectivity)
                isClickable = true
            }
            val dialog = HttpTestFragment(text, status)
            dialog.show(childFragmentManager, "")
        }
    }

    fun testConnection() {
        // Disables the button until setStatus gets a Success or Error and re-enables it.
        binding.test.run {
            setBackgroundResource(R.drawable.button_no_bg)
            setText(R.string.connection_test_testing)
            isClickable = false
        }
        tester.testConnection()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var current: VpnFragment? = null
        /**
         * Returns null when no fragment is alive, so callers must null-check.
         */
        val instance get() = current
    }
}
