/*
 * Tests the server list: its fetch at start from the URL in the `server_list_url` system property,
 * its cache in `DataStore` under `s_l_c_sl`, and the fallback to that cache when the API can't be
 * reached. It also tests a reply that fails to decrypt, and the list screen with its flags,
 * refresh and picks. Each fetch ends with a `request_server_finish` event whose code tells the
 * outcome: 0 when it works, -1 when unreachable, -2 when decrypting fails. `withServerListUrl`
 * points the property elsewhere for one block and then restores the local server's URL.
 */
package com.github.shadowsocks

import android.content.Intent
import android.widget.ImageView
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.server.ServerListManager
import com.security.turbo.proxy.zebra.R
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ServerListTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Null while no list is loaded.
     */
    private fun countries() = ServerListManager.serverListLiveData.value?.map { it.countryCode }

    private fun withServerListUrl(url: String, block: () -> Unit) {
        System.setProperty("server_list_url", url)
        try {
            block()
        } finally {
            // Runs in `finally`, so a failing block does not leave later tests pointed at the
            // wrong address.
            System.setProperty("server_list_url", "http://127.0.0.1:$port/api/getAccessKeys")
        }
    }

    @Test
    fun `the list is fetched at start, cached, and loaded from the cache when the API is unreachable`() {
        // The fetch starts with the app, so the test only waits for it to end.
        host.run(5000) { events("request_server_finish").isNotEmpty() }
        assertTrue(events("request_server_finish")[0].contains("\"success\":true,\"code\":0"))
        assertEquals(listOf("DE", "US", "JP"), countries())
        val cache = DataStore.getString("s_l_c_sl", "")!!
        assertTrue(cache.contains("\"sl\""))

        // Clearing the list first means the later check proves that `init` loaded it again, here
        // from the cache.
        ServerListManager.serverListLiveData.value = null
        withServerListUrl("http://127.0.0.1:1/api/getAccessKeys") {
            ServerListManager.init(app)
            // Waits for both the reloaded list and the second finish event.
            host.run(3000) { countries() != null && events("request_server_finish").size == 2 }
        }
        assertEquals(listOf("DE", "US", "JP"), countries())
        assertTrue(events("request_server_finish")[1].contains("\"success\":false,\"code\":-1"))
    }

    @Test
    fun `a reply that fails to decrypt reports code -2 and leaves the cache as it was`() {
        // Port 0 takes a free port. Every path answers code 0 with an `sl` value the app cannot
        // decrypt, so the reply parses but decrypting fails.
        val bad = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        bad.createContext("/") { exchange ->
            val body = """{"code":0,"message":"","sl":"bm90IGVuY3J5cHRlZA=="}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        bad.start()
        try {
            host.run(3000) { events("request_server_finish").isNotEmpty() }
            // The cache as left by the start fetch, compared again after the bad reply.
            val cache = DataStore.getString("s_l_c_sl", "")
            withServerListUrl("http://127.0.0.1:${bad.address.port}/") {
                ServerListManager.refreshServerList(app)
                host.run(3000) { events("request_server_finish").size == 2 }
            }
            assertEquals(cache, DataStore.getString("s_l_c_sl", ""))
        } finally {
            // `stop(0)` closes the server without waiting for open exchanges.
            bad.stop(0)
        }
        assertTrue(events("request_server_finish")[1].contains("\"success\":false,\"code\":-2"))
    }

    @Test
    fun `the server list shows auto first, then each server, and refresh spins until the list arrives`() {
        openApp()
        host.tap("server_enter")
        host.run(1000)
        val list = host.top as ServerListActivity
        assertEquals(
            listOf("Auto connect", "Germany", "Frankfurt", "United States", "New York", "Japan", "Tokyo"),
            host.screen()
        )
        // `getChildAt` counts the rows laid out: the auto row, then one per server.
        val flags = (0 until 4).map {
            val icon = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list).getChildAt(it)
                .findViewById<ImageView>(R.id.icon)
            shadowOf(icon.drawable).createdFromResId
        }
        assertEquals(listOf(R.mipmap.country_default, R.mipmap.flag_de, R.mipmap.flag_us, R.mipmap.flag_jp), flags)
        // An unknown code falls back to the default flag, the same icon the auto row uses.
        assertEquals(R.mipmap.country_default, VpnManager.getCountryImageResourceId("XX"))

        val refresh = list.findViewById<ImageView>(R.id.refresh)
        host.tap("refresh")
        // The spin starts on the tap itself and is cleared when the list arrives.
        assertNotNull(refresh.animation)
        host.run(3000) { refresh.animation == null }
        assertNull(refresh.animation)

        host.tap("back")
        host.run(500)
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun `picking a server remembers it, shows its country and connects to it`() {
        openApp()
        host.tap("server_enter")
        host.run(1000)
        host.tap("Japan")
        host.run(3000) { BaseService.state.value == BaseService.State.Connected }
        assertTrue(host.top is MainActivity)
        assertEquals("Japan", host.screen().first())
        // The pick is remembered as the server's id under `l_s_r_id`.
        assertEquals("jp-tyo", DataStore.getString("l_s_r_id", null))
        assertEquals("JP", Core.currentProfile?.countryCode)
        val pick = shadowOf(app).broadcastIntents.single { it.action == "action_select_server" }
        // The broadcast carries the app's package, so only the app's own receivers get it.
        assertEquals(app.packageName, pick.`package`)
    }

    @Test
    fun `while connecting, the country row only says to wait`() {
        openApp()
        host.tap("loading_image")
        // The state is Connecting right after the tap, with no looper run.
        assertEquals(BaseService.State.Connecting, BaseService.state.value)
        host.tap("server_enter")
        host.run(200)
        assertTrue(host.top is MainActivity)
        // Toasts appear in the screen texts with a `toast:` prefix.
        assertTrue(host.screen().contains("toast: Connecting, please wait"))
        // No activity was started, so the list never opened.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
