/*
 * Tests the connection check behind the Test button on the connected screen. While a check runs,
 * the button reads Testing… and ignores taps. A dialog then shows either the time taken or the
 * error, offers Retest or Retry to check again, and offers Close. The URL checked comes from the
 * `connection_test_url` system property; the error test points it at a missing page and then at a
 * closed port.
 */
package com.github.shadowsocks

import android.widget.Button
import com.security.turbo.proxy.zebra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConnectionCheckTest : AppTest() {
    /**
     * Looked up on each access from the top activity.
     */
    private val button get() = host.top.findViewById<Button>(R.id.test)

    private fun testAndWait(tap: String, title: String): List<String> {
        host.tap(tap)
        // Checked right after the tap, before the looper runs, so the busy state is set at once.
        assertEquals("Testing…", button.text)
        assertFalse(button.isClickable)
        // Runs up to 5 s, until the result title is on screen.
        host.run(5000) { host.screen().contains(title) }
        assertEquals("Test", button.text)
        assertTrue(button.isClickable)
        return host.screen()
    }

    @Test
    fun `the test shows the time taken, retest tests again, and close asks for the ad`() {
        connect()
        host.tap("dialog_yes")
        var screen = testAndWait("test", "Connection works")
        assertTrue(screen.any { it.matches(Regex("Answered in \\d+ ms")) })
        assertTrue(screen.containsAll(listOf("Retest", "Close")))
        screen = testAndWait("Retest", "Connection works")
        assertTrue(screen.containsAll(listOf("Retest", "Close")))
        host.tap("Close")
        host.run(500)
        assertFalse(host.screen().contains("Connection works"))
        assertTrue(events("ad_will_show").any { it.contains("inter_test_connection") })
    }

    @Test
    fun `an answer other than success and an unreachable server are errors, and retry tests again`() {
        connect()
        host.tap("dialog_yes")
        val url = System.getProperty("connection_test_url")
        try {
            System.setProperty("connection_test_url", "http://127.0.0.1:$port/missing")
            var screen = testAndWait("test", "Connection test failed")
            // A 404 answer shows its status line instead of a time.
            assertTrue(screen.any { it.startsWith("HTTP 404") })
            assertTrue(screen.containsAll(listOf("Retry", "Close")))
            // Nothing listens on port 1 here, so the connection fails and the error names the
            // address.
            System.setProperty("connection_test_url", "http://127.0.0.1:1/generate_204")
            screen = testAndWait("Retry", "Connection test failed")
            assertTrue(screen.any { it.contains("127.0.0.1:1") })
        } finally {
            // Put back in `finally`, so later checks use the working URL even after a failed
            // assertion.
            System.setProperty("connection_test_url", url)
        }
        // With the URL restored, the same Retry succeeds.
        testAndWait("Retry", "Connection works")
    }
}
