// Stand-in for Google Mobile Ads (19.x API): a native ad with a headline and nothing fetched.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    private final String headline;
    AdListener adListener;

    public UnifiedNativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
        adListener = null;
    }
}
