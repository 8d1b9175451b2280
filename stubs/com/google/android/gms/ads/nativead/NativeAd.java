// Stand-in for the Google Mobile Ads SDK (not served by Maven Central); see StandInAds.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.StandInAds;

/** A placeholder ad with text assets and no icon; NativeAdView reports its impression and clicks. */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final AdListener adListener;
    private final MediaContent mediaContent = new MediaContent() {
    };
    private OnPaidEventListener onPaidEventListener;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fixed text here; the SDK's headline, body and call to action come from the loaded ad.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "An ad placeholder";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * Does nothing here, where the SDK releases the ad's resources.
     */
    public void destroy() {
    }

    void recordImpression() {
        StandInAds.post(() -> {
            if (adListener != null) adListener.onAdImpression();
            StandInAds.paid(onPaidEventListener);
        });
    }

    void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }
}
