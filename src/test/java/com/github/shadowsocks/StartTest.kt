/*
 * Tests app start. The launcher opens the main screen with a loading screen on top that counts
 * down from 10. The loading screen closes when the server list arrives, or after 10 s if none
 * does, and ignores back in the meantime. The last test checks that the navigation icon opens the
 * drawer.
 */
package com.github.shadowsocks

import androidx.core.view.GravityCompat
import com.github.shadowsocks.server.ServerListManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun `the launcher opens the main screen, and the loading screen on top closes when the list arrives`() {
        host.launch()
        // Waits until the loading screen has started and is on top.
        host.run(5000) { host.top is LoadingActivity }
        val loading = host.top
        assertTrue(host.screen().contains("Starting… 10"))
        host.run(5000) { host.top is MainActivity }
        assertTrue(loading.isFinishing)
        // The main screen's texts in order: server row, state, add-time button and banner.
        assertEquals(listOf("Auto connect", "Disconnected", "+1 h", "Ad"), host.screen())
    }

    @Test
    fun `with no list the loading screen counts down, blocks back, and closes after 10 s`() {
        // Nothing listens on port 1, so the start fetch fails.
        System.setProperty("server_list_url", "http://127.0.0.1:1/api/getAccessKeys")
        try {
            host.run(3000) { events("request_server_finish").isNotEmpty() }
            // Clears any list loaded from the cache, so only the timeout can close the loading
            // screen.
            ServerListManager.serverListLiveData.value = null
            host.launch()
            host.run(4000) { host.screen().contains("Starting… 7") }
            host.back()
            host.run(4000)
            assertTrue(host.top is LoadingActivity)
            // About 4 s after the count reads 7, it reads 3, and back has not closed the screen.
            assertTrue(host.screen().contains("Starting… 3"))
            host.run(4000) { host.top is MainActivity }
            assertTrue(host.top is MainActivity)
        } finally {
            System.setProperty("server_list_url", "http://127.0.0.1:$port/api/getAccessKeys")
        }
    }

    @Test
    fun `the navigation icon opens the drawer`() {
        val main = openApp()
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START))
        host.tap("navigation_icon")
        host.run(1000)
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START))
    }
}
