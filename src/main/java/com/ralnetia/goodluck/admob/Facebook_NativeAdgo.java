/*
 * Loads a Facebook Audience Network native ad and renders it into a FrameLayout. newAd destroys
 * any previous ad, starts a load and sets the bling flag; loadAd reloads only while bling is set,
 * and onFinish clears it. show renders the loaded ad only when the interstitial's nClick is 1. If
 * no valid ad is held, show starts a new load and returns false. In a debugad build, a test build
 * or the one-day ad-free state, nothing is loaded and show reports success.
 */
package com.ralnetia.goodluck.admob;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.ralnetia.goodluck.MyApplication;
import com.ralnetia.goodluck.R;

public class Facebook_NativeAdgo {

    private static final String TAG = Facebook_NativeAdgo.class.getSimpleName();
    /**
     * Set true when show renders, or under the ad-free conditions; loadAd and newAd reset it to
     * false.
     */
    public boolean OK = false;
    /**
     * Makes SetInterstitialClickAD run at most once per load; newAd and loadAd clear it.
     */
    public boolean blClickAD = false;
    /**
     * Set by newAd and cleared by onFinish, so loadAd does nothing before the first newAd or after
     * onFinish.
     */
    private boolean bling = false;

    private NativeAd load_NativeAd;
    public void loadAd(){
        if(!bling)
            return;

        OK = false;
        blClickAD = false;
        if (MyApplication.GetBuild("debugad") || MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            // Under the ad-free conditions, any held ad is released instead of reloaded.
            if(load_NativeAd!=null) {
                load_NativeAd.destroy();
            }
            load_NativeAd = null;
            return;
        }

        newAd();
    }
    public void newAd() {
        bling = true;
        OK = false;
        blClickAD = false;
        // Releases the previous ad before a new one is created, so at most one NativeAd is held.
        onDestroy();
        if (MyApplication.GetBuild("debugad") || MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            return;
        }

        load_NativeAd = new NativeAd(MyApplication.myApp.getApplicationContext(), MyApplication.myApp.getResources().getString(R.string.facebook_native_ad_unit_id));

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.d(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Ignores the callback when this ad was destroyed or replaced by a newer load, so
                // a stale ad never reports AD_OK.
                if (load_NativeAd == null || load_NativeAd != ad) {
                    return;
                }
                MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
                if(!blClickAD) {
                    MyApplication.myApp.SetInterstitialClickAD();
                    blClickAD = true;
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        load_NativeAd.loadAd(load_NativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }
    public void onDestroy() {
        if (load_NativeAd != null) {
            load_NativeAd.destroy();
            load_NativeAd = null;
        }
    }
    //파기
    public void onFinish(){
        bling = false;
        onDestroy();
    }

    /**
     * ARGB colours with full alpha for the rendered template.
     */
    private static final int COLOR_CTA_BLUE_BG = 0xff4080ff;
    private static final int COLOR_DARK_GRAY = 0xff4e5665;
    private static final int COLOR_LIGHT_GRAY = 0xff90949c;
    /*
    * 배너 만들기
    */
    public boolean show(FrameLayout AD_view) {
        // The container is hidden first, so it stays hidden on every path that returns false.
        AD_view.setVisibility(View.GONE);
        if (MyApplication.GetBuild("debugad") || MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            OK = true;
            MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
            return true;
        }

        // With no valid ad, a fresh load starts and false is returned; the caller must call show
        // again later.
        if (load_NativeAd == null || !load_NativeAd.isAdLoaded() || load_NativeAd.isAdInvalidated()) {
            newAd();
            return false;
        }

        // The loaded ad is kept but not shown unless the interstitial's nClick is exactly 1.
        if(MyApplication.myApp.mInterstitialAdgo.nClick!=1)
            return false;

        try {
            OK = true;
            AD_view.setVisibility(View.VISIBLE);
            AD_view.removeAllViews();
            NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                    .setBackgroundColor(Color.WHITE)
                    .setTitleTextColor(COLOR_DARK_GRAY)
                    .setDescriptionTextColor(COLOR_LIGHT_GRAY)
                    .setButtonBorderColor(COLOR_CTA_BLUE_BG)
                    .setButtonTextColor(COLOR_CTA_BLUE_BG)
                    .setButtonColor(Color.WHITE);

            // 网络广告布局参数设置
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Renders the SDK's template view from the loaded ad and the colours above;
            // MATCH_PARENT width fills the container.
            View nativeAdView = NativeAdView.render(MyApplication.myApp.getApplicationContext(), load_NativeAd, viewAttributes);
            // 添加到容器
            AD_view.addView(nativeAdView, layoutParams);
            MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);

        }catch (Exception e) {
            Log.e("NativeAd", e.toString());
            return false;
        }
        return true;
    }
}
