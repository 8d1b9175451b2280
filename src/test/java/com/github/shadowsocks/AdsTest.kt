/*
 * Checks how AdsManager loads and shows ads, using AppTest's stub server and Host. Recorder turns
 * listener callbacks into short strings, so each test compares the exact sequence. events reads
 * the tracked analytics logs. Each test starts disconnected, since the loads under test depend on
 * the VPN state. Time passes through idle on the main looper, or through host.run for real-time
 * waits.
 */
package com.github.shadowsocks

import android.net.ConnectivityManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.github.shadowsocks.ad.AdLoadListener
import com.github.shadowsocks.ad.AdShowListener
import com.github.shadowsocks.ad.AdsManager
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.VpnManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.security.turbo.proxy.zebra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AdsTest : AppTest() {
    /**
     * The application is read on each use, since Robolectric makes a new one for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private class Recorder : AdLoadListener, AdShowListener {
        val calls = mutableListOf<String>()
        override fun onLoadSuccess() { calls += "loaded" }
        // Only the code and message are recorded, not the detail, so the assertions do not depend
        // on the detail text.
        override fun onLoadFail(code: Int, message: String, detail: String) { calls += "failed $code $message" }
        override fun onAdShowed() { calls += "showed" }
        override fun onAdImpression() { calls += "impression" }
        override fun onAdClosed() { calls += "closed" }
        override fun onAdClicked() { calls += "clicked" }
    }

    @Before
    fun disconnected() = VpnManager.setVpnState(BaseService.State.Idle)

    /**
     * A null network makes the device look offline to code that reads the active network info.
     */
    private fun online(network: android.net.NetworkInfo?) =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(network)

    @Test
    fun `the interstitial loads when connected, retries once after 2 s, and shows only in the foreground`() {
        val disconnected = Recorder()
        // A load while disconnected is expected to fail at once with code -1, before any idling.
        AdsManager.loadInterstitialAd(disconnected)
        assertEquals(listOf("failed -1 vpn disconnected, ignore load action"), disconnected.calls)

        VpnManager.setVpnState(BaseService.State.Connected)
        // The real network is kept so it can be put back for the retried load.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        online(null)
        val offline = Recorder()
        AdsManager.loadInterstitialAd(offline)
        // Nothing is reported right after idling. The failure comes only after the 2 s retry, so
        // the test waits up to 3 s of real time.
        idle()
        assertEquals(emptyList<String>(), offline.calls)
        host.run(3000) { offline.calls.isNotEmpty() }
        assertEquals(listOf("failed 2 Network error"), offline.calls)

        val retried = Recorder()
        AdsManager.loadInterstitialAd(retried)
        idle()
        // Going back online after the first attempt lets the single retry succeed.
        online(network)
        host.run(3000) { retried.calls.isNotEmpty() }
        assertEquals(listOf("loaded"), retried.calls)
        assertTrue(AdsManager.isInterstitialAdLoaded)

        val activity = Robolectric.buildActivity(LoadingActivity::class.java).create()
        val shown = Recorder()
        // An activity that is created but not started is not in the foreground, so this show must
        // report nothing.
        AdsManager.showInterstitialAd("inter_test", activity.get(), shown)
        idle()
        assertEquals(emptyList<String>(), shown.calls)
        activity.start()
        AdsManager.showInterstitialAd("inter_test", activity.get(), shown)
        idle()
        assertEquals(listOf("showed", "impression", "closed"), shown.calls)
        // Across both show calls, two ad_will_show events are tracked but only one ad_show.
        assertEquals(2, events("ad_will_show").size)
        assertTrue(events("ad_show").single().contains("\"ad_place\":\"inter_test\""))
        assertTrue(events("ad_paid").single().contains("\"ad_type\":3"))
        assertFalse(AdsManager.isInterstitialAdShown)
        // The closed ad's reload tells no listener of an earlier load
        assertTrue(AdsManager.isInterstitialAdLoaded)
        assertEquals(listOf("loaded"), retried.calls)
    }

    @Test
    fun `a native ad loads when connected and fills the ad view`() {
        AdsManager.loadNativeAd(null)
        idle()
        assertFalse(AdsManager.isNativeAdLoaded)
        VpnManager.setVpnState(BaseService.State.Connected)
        val loaded = Recorder()
        AdsManager.loadNativeAd(loaded)
        idle()
        assertTrue(AdsManager.isNativeAdLoaded)
        assertEquals(true, AdsManager.nativeAdLoadLiveData.value)

        val parent = FrameLayout(ContextThemeWrapper(app, R.style.AppTheme))
        // ContextThemeWrapper gives the inflated ad layout the app theme.
        val view = AdsManager.getNativeAdView("native_disconnect_confirm", parent, parent.context) as NativeAdView
        assertEquals("Test ad", view.findViewById<TextView>(R.id.title).text)
        assertEquals("An ad placeholder", view.findViewById<TextView>(R.id.content).text)
        assertEquals("Open", view.findViewById<TextView>(R.id.button).text)
        idle()
        assertTrue(events("ad_show").single().contains("\"ad_place\":\"native_disconnect_confirm\""))
        view.callToActionView!!.performClick()
        assertTrue(events("ad_click").single().contains("\"ad_type\":6"))

        // Recycling loads another native ad, but the earlier listener is still called only once.
        AdsManager.recycleNativeAd()
        idle()
        assertTrue(AdsManager.isNativeAdLoaded)
        assertEquals(listOf("loaded"), loaded.calls)
    }

    @Test
    fun `the banner and the ads are for new users only`() {
        // Under Robolectric the first install time equals the last update time, so the app counts
        // as a new user.
        assertTrue(App.isNewUser())
        val banner = AdView(app)
        AdsManager.loadBannerAd(banner)
        idle()
        assertEquals(1, banner.childCount)
        assertTrue(events("ad_will_show").single().contains("\"ad_place\":\"banner_main\""))
        assertTrue(events("ad_show").single().contains("\"ad_place\":\"banner_main\""))
        banner.performClick()
        assertEquals(1, events("ad_click").size)

        // Changing only lastUpdateTime makes the two times differ, which turns the same install
        // into an old user.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1
        assertFalse(App.isNewUser())
        val oldUserBanner = AdView(app)
        AdsManager.loadBannerAd(oldUserBanner)
        idle()
        assertEquals(0, oldUserBanner.childCount)
        VpnManager.setVpnState(BaseService.State.Connected)
        val oldUser = Recorder()
        AdsManager.loadInterstitialAd(oldUser)
        assertEquals(listOf("failed -1 old user, ignore load action"), oldUser.calls)
    }
}
