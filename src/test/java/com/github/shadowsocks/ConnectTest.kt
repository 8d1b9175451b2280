/*
 * Tests the connect flow through the app's screens: `host` taps views by name, runs the main
 * looper for a time or until a condition holds, and lists the visible texts. Each test starts from
 * `connect()` or `openApp()` and then checks the shared `BaseService.state` along with what the
 * screens show. The tests cover the report after connecting, the usage countdown and its end,
 * adding time with and without an ad, repair, switching servers, and the server that `VpnTester`
 * picks.
 */
package com.github.shadowsocks

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.bg.VpnTester
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.server.ServerListManager
import com.security.turbo.proxy.zebra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ConnectTest : AppTest() {
    /**
     * A getter rather than a stored value, so each assertion reads the service state as it is at
     * that moment.
     */
    private val state get() = BaseService.state.value

    /**
     * True when any visible text matches the whole pattern, because `Regex.matches` needs a full
     * match; `?` is escaped since it is a regex symbol.
     */
    private fun shows(text: String) = host.screen().any { it.matches(Regex(text)) }

    @Test
    fun `a tap connects to the first reachable server, and a second tap asks before disconnecting`() {
        connect()
        // `single()` fails on zero or several events, so exactly one start is expected, and its
        // source must be the animated widget.
        assertTrue(events("v_to_start").single().contains("anim_widget"))
        // Germany, the only server of the first order group, is closed.
        assertTrue(Core.currentProfile!!.countryCode in listOf("US", "JP"))
        assertTrue(host.screen().containsAll(listOf("Connected", "Test", "Repair")))
        // `dialog_yes` closes the connection report (the report test sees its instance become
        // null), so the next tap reaches the main screen.
        host.tap("dialog_yes")
        host.tap("loading_image")
        host.run(500)
        assertTrue(shows("Disconnect\\?"))
        // `Later` dismisses the question and keeps the VPN connected, which the next two checks
        // confirm.
        host.tap("Later")
        host.run(500)
        assertEquals(State.Connected, state)
        assertFalse(shows("Disconnect\\?"))
        host.tap("loading_image")
        host.run(500)
        host.tap("Disconnect")
        // Runs up to 2000 ms, ending early once the state is Stopped; the assertion below fails if
        // it never was.
        host.run(2000) { state == State.Stopped }
        assertEquals(State.Stopped, state)
        // Checks the VPN itself as well as the service state.
        assertFalse(VpnManager.vpnConnected())
        assertTrue(shows("Disconnected"))
        // The Repair button is offered only while connected.
        assertFalse(shows("Repair"))
    }

    @Test
    fun `the report shows the server's flag and host, the time left and the traffic totals`() {
        connect()
        val report = ConnectionReportFragment.instance!!.requireView()
        // `createdFromResId` gives the resource the drawable was loaded from, so the flag is
        // compared as a resource id.
        val flag = shadowOf(report.findViewById<ImageView>(R.id.ip_country).drawable).createdFromResId
        assertEquals(VpnManager.getCountryImageResourceId(Core.currentProfile!!.countryCode), flag)
        // Rules out a match on the fallback: an unknown code such as `XX` gives `country_default`
        // (see `ServerListTest`).
        assertTrue(flag != R.mipmap.country_default)
        assertEquals("127.0.0.1", report.findViewById<TextView>(R.id.ip_address).text)
        // The budget starts near 30 minutes and may already have ticked, so the minutes read 29 or
        // 30.
        assertTrue(report.findViewById<TextView>(R.id.duration_count).text.matches(Regex("00 : (29|30) : \\d\\d")))
        // After 2.5 s the keep-alive traffic has been counted; `[1-9]\d*` rejects a zero total,
        // and `upload` is the failure message.
        host.run(2500)
        val upload = report.findViewById<TextView>(R.id.upload_size).text.toString()
        assertTrue(upload, upload.matches(Regex("[1-9]\\d* B")))
        assertTrue(report.findViewById<TextView>(R.id.download_size).text.matches(Regex("[1-9]\\d* B")))

        // Setting the LiveData directly shows that both views follow it: 3725 s = 3600 + 120 + 5,
        // so 1 h 2 min 5 s, shown as 01 : 02 : 05.
        VpnManager.availableSecondsLiveData.value = 3725
        assertEquals("01 : 02 : 05", report.findViewById<TextView>(R.id.duration_count).text)
        assertTrue(shows("Time left 01 : 02 : 05"))
        host.tap("dialog_yes")
        host.run(500)
        assertNull(ConnectionReportFragment.instance)
    }

    @Test
    fun `a connect starts the usage budget and its countdown, and when it runs out the VPN stops`() {
        val main = connect()
        // About 1800 s of budget, less up to 10 s already counted down before this check.
        assertTrue(main.availableSeconds in 1790..1800)
        // Accepts exactly 30 : 00 or any 29 : ss.
        assertTrue(shows("Time left 00 : (29 : \\d\\d|30 : 00)"))
        // Lets the whole initial budget pass, so the countdown reaches zero; the run then gives
        // the stop up to 5 s.
        idle(MainActivity.INITIAL_USAGE_SECONDS * 1000)
        host.run(5000) { state == State.Stopped }
        assertEquals(State.Stopped, state)
        assertTrue(shows("Disconnected"))
    }

    @Test
    fun `add time shows the ad, adds an hour and restarts the countdown from the new budget`() {
        val main = connect()
        host.tap("dialog_yes")
        host.tap("add_time")
        // Waits for the toast that reports the outcome of the ad.
        host.run(3000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Congratulations! One hour added", ShadowToast.getTextOfLatestToast())
        // 1800 s + 3600 s = 5400 s, less up to 20 s already spent.
        assertTrue(main.availableSeconds in 5380..5400)
        host.run(1200)
        // A second later the countdown shows 1 h 29 min, so it restarted from the new budget and
        // not from the old 30 minutes.
        assertTrue(shows("Time left 01 : 29 : \\d\\d"))
    }

    @Test
    fun `with no ad shown, the add-time dialog closes by itself after 12 s`() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the package's last update time to 1 ms, so the install looks old.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1
        val main = connect()
        host.tap("dialog_yes")
        // An old user gets no new ad; one that an earlier test left loaded is shown and gone first.
        AdsManager.showInterstitialAd("drain", main, null)
        idle()
        assertFalse(AdsManager.isInterstitialAdLoaded)
        // Kept to show, at the end, that no hour was added.
        val budget = main.availableSeconds
        host.tap("add_time")
        val dialogs = VpnFragment.instance!!.childFragmentManager
        idle()
        // The add-time dialog lives in `VpnFragment`'s child manager under the tag
        // `disconnect_dialog`.
        assertTrue(dialogs.findFragmentByTag("disconnect_dialog") != null)
        // 12.5 s passes the 12 s timeout with a margin.
        idle(12_500)
        assertNull(dialogs.findFragmentByTag("disconnect_dialog"))
        // With no ad shown, the budget can only have counted down, never grown.
        assertTrue(main.availableSeconds <= budget)
    }

    @Test
    fun `repair stops the VPN, waits 300 ms, and starts it again`() {
        connect()
        val states = mutableListOf<State>()
        // `observeForever` delivers the current value at once, which `clear()` then drops, so only
        // the states caused by the repair are recorded.
        BaseService.state.observeForever { states += it }
        states.clear()
        host.tap("repair")
        host.run(3000) { states.lastOrNull() == State.Connected }
        // `distinct()` removes repeated posts of one state, so only the order of the four states
        // is checked.
        assertEquals(listOf(State.Stopping, State.Stopped, State.Connecting, State.Connected), states.distinct())
    }

    @Test
    fun `picking another server while connected reconnects to it`() {
        connect()
        // Takes a server other than DE and the current one, so the switch shows in the country
        // code.
        val other = ServerListManager.serverListLiveData.value!!
            .first { it.countryCode != "DE" && it.countryCode != Core.currentProfile!!.countryCode }
        // Sends the same broadcast that a pick in the server list sends (see `ServerListTest`),
        // without opening the list.
        RuntimeEnvironment.getApplication()
            .sendBroadcast(Intent("action_select_server").putExtra("extra_select_server", other))
        host.run(3000) { Core.currentProfile?.countryCode == other.countryCode && state == State.Connected }
        assertEquals(other.countryCode, Core.currentProfile!!.countryCode)
        assertEquals(State.Connected, state)
    }

    @Test
    fun `with no reachable server, a connect ends stopped`() {
        openApp()
        // Leaves only DE, so no server in the list can be reached.
        ServerListManager.serverListLiveData.value =
            ServerListManager.serverListLiveData.value!!.filter { it.countryCode == "DE" }
        host.tap("loading_image")
        host.run(3000) { state == State.Stopped }
        assertEquals(State.Stopped, state)
        assertTrue(shows("Disconnected"))
    }

    @Test
    fun `auto tries the lowest order group first and takes a reachable server of it, leaving other work alone`() = runBlocking {
        // Every profile points at a local port; `this.order` is needed because `order` alone would
        // name the parameter.
        fun profile(code: String, port: Int, order: Int) =
            Profile().apply { host = "127.0.0.1"; remotePort = port; countryCode = code; this.order = order }
        val profiles = listOf(profile("US", 18392, 2), profile("JP", 18393, 1), profile("DE", 18391, 0))
        // DE has the lowest order but is not reachable, so JP at order 1 is taken before US at
        // order 2.
        assertEquals("JP", VpnTester(profiles).startTest(CoroutineScope(Dispatchers.IO))?.countryCode)
        // An empty list gives null rather than throwing.
        assertNull(VpnTester(emptyList()).startTest(CoroutineScope(Dispatchers.IO)))

        // Runs again on one tester, after a run and over one in progress, in a scope with other work
        val tester = VpnTester(profiles)
        // A sibling coroutine in the same scope; if the tester cancelled its scope, this job would
        // end with it.
        val other = launch { delay(60_000) }
        assertEquals("JP", tester.startTest(this)?.countryCode)
        val first = async { tester.startTest(this@runBlocking) }
        // Lets the `async` run start, so the next call overlaps it.
        yield()
        tester.startTest(this)
        // `await` rethrows if the first run failed or was cancelled.
        first.await()
        assertFalse(other.isCancelled)
        // `runBlocking` waits for its children, so without this the test would sit out the 60 s
        // delay.
        other.cancel()
    }
}
