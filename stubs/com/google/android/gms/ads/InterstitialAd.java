// Stand-in for Google Mobile Ads (19.x API): a full-screen ad that fetches nothing. A load reports
// onAdLoaded on the main thread at once; show opens and closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() { return loading; }
    public boolean isLoaded() { return loaded; }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
