/*
 * Shows a loading screen with a spinning image and a per-second countdown, and blocks the back
 * button while it runs. The screen closes when its fixed timer runs out. If no VPN is connected,
 * it also closes as soon as a non-empty server list arrives. Both timers run on lifecycleScope, so
 * they are cancelled with the activity.
 */
package com.github.shadowsocks

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.databinding.ActivityLoadingBinding
import com.github.shadowsocks.server.ServerListManager
import com.security.turbo.proxy.zebra.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingActivity : BaseActivity() {

    /**
     * This is the countdown's starting value and, times 1000, the close delay, so changing it
     * moves both.
     */
    private val MAX_LOADING_SECONDS = 10 //seconds
    lateinit var binding: ActivityLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val rotate = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // Each turn takes 8 s at constant speed and repeats until the view is gone.
            duration = 8000L // thời gian quay 1 vòng (ms)
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }

        binding.loadingImage.startAnimation(rotate)

        // Đếm ngược hiển thị
        lifecycleScope.launch(Dispatchers.Default) {
            // Shows 11 labels, 10 down to 0, one per second, each set on the main thread.
            for (i in MAX_LOADING_SECONDS downTo 0) {
                launch(Dispatchers.Main) {
                    binding.loadingCountdown.text = getString(R.string.start_app, i)
                }
                delay(1000)
            }
        }

        // Prevent back button
        onBackPressedDispatcher.addCallback { }

        if (VpnManager.vpnConnected().not()) {
            ServerListManager.serverListLiveData.observe(this) { list ->
                if (list.isNullOrEmpty()) return@observe
                finish()
            }
        }

        // Close the screen once the loading time is over
        lifecycleScope.launch(Dispatchers.Default) { // Chạy trên background
            // Delay trong countdown mà không block UI
            delay(MAX_LOADING_SECONDS * 1000L)

            // Kiểm tra vòng đời Activity trước khi update UI
            if (!isDestroyed && !isFinishing) {
                // The check above skips this when the list observer already finished the screen.
                launch(Dispatchers.Main) {
                    finish()
                }
            }
        }
    }
}
