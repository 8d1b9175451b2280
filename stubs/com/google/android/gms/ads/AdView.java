// Stand-in for the Google Mobile Ads SDK (not served by Maven Central); see StandInAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: once loaded it shows a plain "Ad" strip; a tap on it counts as the ad's click. */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        });
    }

    /**
     * This stub ignores the request and loads without an ad size or ad unit id, while the real
     * `AdView` requires both before `loadAd`.
     */
    public void loadAd(AdRequest request) {
        LoadAdError error = StandInAds.loadError(getContext());
        StandInAds.post(() -> {
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.rgb(0xFD, 0xD8, 0x35));
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, 120));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
            StandInAds.paid(onPaidEventListener);
        });
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }
}
