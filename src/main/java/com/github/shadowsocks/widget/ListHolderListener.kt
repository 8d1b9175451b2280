/*
 * Makes an activity draw behind the system bars. It turns the status-bar insets into padding on
 * the content view and then marks those insets as used.
 */
package com.github.shadowsocks.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object ListHolderListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat) = insets.run {
        val systemBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // The content view gets padding equal to the status-bar insets on each side, so nothing is
        // drawn under the status bar.
        view.setPadding(systemBar.left, systemBar.top, systemBar.right, systemBar.bottom)
        // The status-bar insets are set to NONE so that child views don't add the same padding
        // again.
        val newInsets = WindowInsetsCompat.Builder(insets)
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.NONE)
            .build()
        newInsets
    }

    fun setup(activity: AppCompatActivity) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), this)
        // With decor fitting turned off, the listener registered above is what handles the
        // status-bar space.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }
}
