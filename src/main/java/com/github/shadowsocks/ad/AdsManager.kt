/*
 * Loads, caches and shows interstitial, banner and native ads through the Google Mobile Ads SDK,
 * and reports each ad's will-show, impression, click and paid events to EventReporter and
 * SolarEngineManager. Interstitial and native loads follow one pattern: callers register an
 * AdLoadListener, at most one request runs at a time, and when it ends every queued listener is
 * told and the list is cleared. The loaded ad is then cached in mInterstitialAd or mNativeAd until
 * it is shown, dismissed or recycled. Interstitial and native loads run only for new users while
 * the VPN is connected; banners check only the new-user flag. Each display gets a fresh sequence
 * id, so all events of one display carry the same value.
 */
package com.github.shadowsocks.ad

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.App
import com.github.shadowsocks.Core
import com.github.shadowsocks.EventReporter
import com.github.shadowsocks.bg.VpnManager
import com.github.shadowsocks.databinding.NativeAdLayoutBinding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.reyun.solar.engine.SolarEngineManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AdsManager {
    val bannerAdUnitId: String
        get() = "ca-app-pub-0000000000000000/0000000001"
    private const val mInterstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002"
    private const val mNativeAdUnitId = "ca-app-pub-0000000000000000/0000000003"

    /**
     * Both fields only ever receive true, posted when a load succeeds, so observers learn that a
     * cached ad is ready; postValue may be called from any thread and delivers on the main thread.
     */
    val interstitialAdLoadLiveData = MutableLiveData<Boolean>()
    val nativeAdLoadLiveData = MutableLiveData<Boolean>()

    /**
     * While true, new callers are only queued in interstitialLoadListenerList and are told the
     * result of the running request instead of starting another.
     */
    private var isInterstitialLoading = false
    private val interstitialLoadListenerList = ArrayList<AdLoadListener>()
    /**
     * Non-null means an ad is ready to show; it is cleared when the ad is dismissed or fails to
     * show.
     */
    private var mInterstitialAd: InterstitialAd? = null

    val isInterstitialAdLoaded: Boolean
        get() = mInterstitialAd != null

    private var isNativeLoading = false
    private val nativeLoadListenerList = ArrayList<AdLoadListener>()
    private var mNativeAd: NativeAd? = null

    val isNativeAdLoaded: Boolean
        get() = mNativeAd != null


    /**
     * Set true when the interstitial shows or records an impression, and false when it is
     * dismissed or fails to show.
     */
    var isInterstitialAdShown = false


    /**
     * Each id is a 32-character hex UUID without dashes. It is renewed just before a display (or a
     * banner load) and passed to every event report of that display; an empty string is sent while
     * it is null.
     */
    private var mInterstitialSeq: String? = null
    private var mBannerSeq: String? = null
    private var mNativeSeq: String? = null



    //插屏
    fun loadInterstitialAd(listener: AdLoadListener?) {
        // onStart fires before any check, so a caller refused below still sees onStart followed by
        // onLoadFail.
        listener?.onStart()
        listener?.let { interstitialLoadListenerList.add(it) }
        // A request is already running; this listener stays queued and receives that request's
        // result.
        if (isInterstitialLoading) {
            return
        }

        // Each early exit removes only this caller's listener. The listeners of earlier calls were
        // told and removed when their load ended.
        if (!App.isNewUser()) {
            listener?.onLoadFail(-1, "old user, ignore load action", "")
            listener?.let { interstitialLoadListenerList.remove(listener) }
            isInterstitialLoading = false
            return
        }
        if (!VpnManager.vpnConnected()) {
            listener?.onLoadFail(-1, "vpn disconnected, ignore load action", "")
            listener?.let { interstitialLoadListenerList.remove(listener) }
            isInterstitialLoading = false
            return
        }
        // A cached ad short-circuits: the caller gets onLoadSuccess at once and no request is
        // made.
        if (null != mInterstitialAd) {
            listener?.onLoadSuccess()
            listener?.let { interstitialLoadListenerList.remove(listener) }
            isInterstitialLoading = false
            return
        }

        isInterstitialLoading = true
        val application = App.instance.applicationContext
        val adRequest = AdRequest.Builder().build()
        // The application context is used, so the request holds no Activity.
        InterstitialAd.load(application, mInterstitialAdUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // retry once after 2 seconds on the main thread
                    GlobalScope.launch {
                        delay(2000)
                        launch(Dispatchers.Main) {
                            // The retry reuses the same request and context. Queued listeners hear
                            // only its outcome, not the first failure, and isInterstitialLoading
                            // stays true through the wait, so new callers keep queuing.
                            InterstitialAd.load(application, mInterstitialAdUnitId, adRequest, object : InterstitialAdLoadCallback() {
                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    interstitialLoadListenerList.forEach {
                                        it.onLoadFail(loadAdError.code, loadAdError.message, loadAdError.domain)
                                    }
                                    interstitialLoadListenerList.clear()
                                    isInterstitialLoading = false
                                }

                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                    mInterstitialAd = interstitialAd
                                    interstitialLoadListenerList.forEach { it.onLoadSuccess() }
                                    interstitialLoadListenerList.clear()
                                    isInterstitialLoading = false
                                    interstitialAdLoadLiveData.postValue(true)
                                }
                            })
                        }
                    }
                }

                // On first-attempt success the ad is cached, all queued listeners are notified and
                // cleared, loading is reopened and true is posted.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    interstitialLoadListenerList.forEach { it.onLoadSuccess() }
                    interstitialLoadListenerList.clear()
                    isInterstitialLoading = false
                    interstitialAdLoadLiveData.postValue(true)
                }
            })
    }

    fun showInterstitialAd(place: String, activity: Activity, listener: AdShowListener?) {
        // Will-show is reported before the checks, so it is logged even when nothing is shown; in
        // that case the listener gets no callback at all.
        EventReporter.onAdWillShow(place, 3, Core.currentProfile?.host ?: "")

        if (VpnManager.vpnConnected() && mInterstitialAd != null && App.appForeground) {
            mInterstitialAd?.let { ad ->
                ad.onPaidEventListener = OnPaidEventListener {
                    val code = it.currencyCode
                    val revenue = it.valueMicros.toDouble() / 1000

                    val solarEngineManager = SolarEngineManager.getInstance()
                    solarEngineManager.track("admob", "custom",
                        3, "ca-app-pub-0000000000000000~0000000000", mInterstitialAdUnitId,
                        revenue, code, true, null)

                    EventReporter.onAdPaid(it, mInterstitialAdUnitId, place, 3,
                        "admob", Core.currentProfile?.host ?: "",  mInterstitialSeq ?: "")
                }
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        isInterstitialAdShown = true
                        listener?.onAdShowed()
                        EventReporter.onAdShow(mInterstitialAdUnitId, place, 3, "admob",
                            Core.currentProfile?.host ?: "", mInterstitialSeq ?: "")
                    }

                    // The listener gets onAdClosed here too. The cached ad is dropped, but unlike
                    // dismissal no new load is started.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        isInterstitialAdShown = false
                        listener?.onAdClosed()
                        mInterstitialAd = null
                    }

                    override fun onAdDismissedFullScreenContent() {
                        isInterstitialAdShown = false
                        listener?.onAdClosed()
                        mInterstitialAd = null
                        // Reloads with no listener so the next show can find an ad; the gates in
                        // loadInterstitialAd may still skip it.
                        loadInterstitialAd(null)
                    }

                    override fun onAdImpression() {
                        isInterstitialAdShown = true
                        listener?.onAdImpression()
                    }

                    override fun onAdClicked() {
                        listener?.onAdClicked()
                        val solarEngineManager = SolarEngineManager.getInstance()
                        solarEngineManager.track("admob", "custom",
                            3, mInterstitialAdUnitId, null)

                        EventReporter.onAdClick(mInterstitialAdUnitId, place, 3, "admob",
                            Core.currentProfile?.host ?: "", mInterstitialSeq ?: "")
                    }
                }
                // The id is renewed before show(), so the callbacks fired by this display read the
                // new value.
                mInterstitialSeq = UUID.randomUUID().toString().replace("-", "")
                ad.show(activity)
            }
        }
    }

    //Banner
    fun loadBannerAd(adView: AdView) {
        // Banners skip the VPN check used by the other formats; only the new-user gate applies.
        if (!App.isNewUser()) {
            return
        }

        EventReporter.onAdWillShow("banner_main", 5, Core.currentProfile?.host ?: "")

        mBannerSeq = UUID.randomUUID().toString().replace("-", "")
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The listeners are set on the AdView itself, so each call replaces those of the previous
        // call on that view.
        adView.onPaidEventListener = OnPaidEventListener {
            val code = it.currencyCode
            val revenue = it.valueMicros.toDouble() / 1000
            val solarEngineManager = SolarEngineManager.getInstance()
            solarEngineManager.track("admob", "custom", 5,
                "ca-app-pub-0000000000000000~0000000000", bannerAdUnitId, revenue, code,
                true,null)

            EventReporter.onAdPaid(it, bannerAdUnitId, "banner_main", 5,
                "admob", Core.currentProfile?.host ?: "", mBannerSeq ?: "")
        }
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                SolarEngineManager.getInstance().track(
                    "admob", "custom",
                    5, bannerAdUnitId, null
                )
                EventReporter.onAdClick(bannerAdUnitId, "banner_main", 5, "admob",
                    Core.currentProfile?.host ?: "", mBannerSeq ?: "")
            }

            override fun onAdImpression() {
                EventReporter.onAdShow(bannerAdUnitId, "banner_main", 5, "admob",
                    Core.currentProfile?.host ?: "", mBannerSeq ?: "")
            }
        }
    }

    //Native
    private val nativeAdLoader: AdLoader by lazy {
        // Built once, on the first request that reaches loadAd, and reused afterwards. The
        // callbacks below therefore serve every native load, and the loader holds the application
        // context.
        AdLoader.Builder(App.instance.applicationContext, mNativeAdUnitId)
            .forNativeAd { nativeAd ->
                mNativeAd = nativeAd

                // The revenue conversion matches the interstitial one. The place reported is
                // nativeAdPlace, taken from the latest getNativeAdView call.
                mNativeAd?.onPaidEventListener = OnPaidEventListener {
                    val code = it.currencyCode
                    val revenue = it.valueMicros.toDouble() / 1000

                    val solarEngineManager = SolarEngineManager.getInstance()
                    solarEngineManager.track("admob", "custom", 6,
                        "ca-app-pub-0000000000000000~0000000000", mNativeAdUnitId, revenue, code,
                        true, null)

                    EventReporter.onAdPaid(it, mNativeAdUnitId, nativeAdPlace ?: "", 6,
                        "admob", Core.currentProfile?.host ?: "", mNativeSeq ?: "")
                }

                // The same fan-out as for interstitials: every queued listener is told, the queue
                // is emptied and loading is reopened.
                for (listener in nativeLoadListenerList) {
                    listener.onLoadSuccess()
                }
                nativeLoadListenerList.clear()
                isNativeLoading = false
                nativeAdLoadLiveData.postValue(true)
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    SolarEngineManager.getInstance().track("admob", "custom",
                        6, mNativeAdUnitId, null)
                    EventReporter.onAdClick(mNativeAdUnitId, nativeAdPlace ?: "", 6, "admob",
                        Core.currentProfile?.host ?: "", mNativeSeq ?: "")
                }

                // Closing the ad discards it through recycleNativeAd, which destroys it and asks
                // for a new load.
                override fun onAdClosed() {
                    recycleNativeAd()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    recycleNativeAd()
                    for (listener in nativeLoadListenerList) {
                        listener.onLoadFail(loadAdError.code, loadAdError.message, loadAdError.domain)
                    }
                    nativeLoadListenerList.clear()
                    isNativeLoading = false
                }

                override fun onAdImpression() {
                    EventReporter.onAdShow(mNativeAdUnitId, nativeAdPlace ?: "", 6, "admob",
                        Core.currentProfile?.host ?: "" , mNativeSeq ?: "")
                }

                override fun onAdLoaded() {}

                override fun onAdOpened() {}

            })
            .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).build())
            .build()
    }

    /**
     * Set by getNativeAdView and read by the loader callbacks; it is reported as an empty string
     * until a view has been requested.
     */
    private var nativeAdPlace: String? = null

    fun loadNativeAd(listener: AdLoadListener?) {
        listener?.onStart()
        listener?.let { nativeLoadListenerList.add(it) }

        if (isNativeLoading) {
            return
        }
        // Unlike the interstitial path, the VPN is checked before the new-user flag. Both refusals
        // use code -1 and an empty domain.
        if (!VpnManager.vpnConnected()) {
            listener?.onLoadFail(-1, "vpn disconnected, ignore load action", "")
            listener?.let { nativeLoadListenerList.remove(listener) }
            isNativeLoading = false
            return
        }
        if (!App.isNewUser()) {
            listener?.onLoadFail(-1, "old user, ignore load action", "")
            listener?.let { nativeLoadListenerList.remove(listener) }
            isNativeLoading = false
            return
        }

        if (null != mNativeAd) {
            listener?.onLoadSuccess()
            listener?.let { nativeLoadListenerList.remove(listener) }
            isNativeLoading = false
            return
        }

        isNativeLoading = true
        // The result arrives in the forNativeAd or onAdFailedToLoad callbacks of nativeAdLoader,
        // and both clear isNativeLoading.
        nativeAdLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * destroy() releases the ad before the reference is dropped. The follow-up load has no
     * listener, so its success shows only through nativeAdLoadLiveData.
     */
    fun recycleNativeAd() {
        mNativeAd?.destroy()
        mNativeAd = null
        loadNativeAd(null)
    }

    fun getNativeAdView(place: String, parent: ViewGroup, context: Context): View? {

        // The sequence id and the will-show event are produced even when no ad is cached and null
        // is returned.
        mNativeSeq = UUID.randomUUID().toString().replace("-", "")

        EventReporter.onAdWillShow(place, 6, Core.currentProfile?.host ?: "")

        nativeAdPlace = place
        var adView: NativeAdView? = null
        // With no cached ad the block is skipped and null is returned, so callers must handle a
        // missing view.
        mNativeAd?.let { ad ->
            val binding = NativeAdLayoutBinding.inflate(
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                parent,
                false
            )
            with(binding) {
                adView = binding.root
                adView?.apply {
                    headlineView = binding.title.also {
                        it.text = ad.headline
                    }
                    bodyView = binding.content.also {
                        it.text = ad.body
                    }
                    // The icon view is registered only when the ad carries an icon drawable;
                    // otherwise iconView stays unset.
                    ad.icon?.drawable?.let { drawable ->
                        iconView = binding.icon.also {
                            it.setImageDrawable(drawable)
                        }
                    }
                    callToActionView = binding.button.also {
                        it.text = ad.callToAction
                    }
                    mediaView = binding.media.also {
                        it.setMediaContent(ad.mediaContent)
                    }
                    // setNativeAd is called after every asset view is assigned, so the ad is bound
                    // to the views set above.
                    setNativeAd(ad)
                    // let, with and apply are inline, so this return leaves getNativeAdView with
                    // the inflated NativeAdView. The view is not attached to parent, because
                    // inflate got false.
                    return this
                }
            }
        }
        return null
    }

    fun initializeMobileAdsSdk(source: String) {
        // The SDK is initialized only for new users, matching the gates in the load methods.
        if (App.isNewUser()) {
            MobileAds.initialize(App.instance.applicationContext)
        }
    }
}
