// Stand-in for Google Mobile Ads (19.x API): the ad events, each empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError adError) {}
    public void onAdOpened() {}
    public void onAdImpression() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
    public void onAdClicked() {}

    /** What the stand-ins report for a user's tap: clicked, opened, left, then back and closed. */
    public void click() {
        onAdClicked();
        onAdOpened();
        onAdLeftApplication();
        onAdClosed();
    }
}
