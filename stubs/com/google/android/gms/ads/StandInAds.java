// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the classes and
// members that AdsManager, EventReporter and NativeAdLayoutBinding call. It serves no real ads:
// a load succeeds while the device has a network (else it fails with a network error), and each
// callback runs on the main thread, as the SDK's do. A shown ad earns nothing, so its paid
// event carries 0 micros.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private StandInAds() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error of a load, or null when the device has a network to load over. */
    public static LoadAdError loadError(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected()
                ? null : new LoadAdError(2, "Network error", "com.google.android.gms.ads");
    }

    public static void paid(OnPaidEventListener listener) {
        if (listener != null) {
            listener.onPaidEvent(new AdValue(AdValue.PrecisionType.UNKNOWN, "USD", 0));
        }
    }
}
