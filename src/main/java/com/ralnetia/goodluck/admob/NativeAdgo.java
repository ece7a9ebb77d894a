/*
 * Loads and shows one Google Mobile Ads unified native ad. newAd arms the object, clears the
 * previous ad reference and requests a new ad; when one arrives it is kept in load_NativeAd and
 * the application's global ad state is set to AD_OK. loadAd reloads only after newAd has run once.
 * show either reports success without a view when GetBuild("debugad"), GetTestBATA or GetOnedayAD
 * is true, or puts a headline-only native ad view into the given container. Those three conditions
 * are tested the same way in all three methods.
 */
package com.ralnetia.goodluck.admob;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralnetia.goodluck.MyApplication;
import com.ralnetia.goodluck.R;

public class NativeAdgo {

    private static final String TAG = NativeAdgo.class.getSimpleName();
    /**
     * True after show has placed an ad or skipped ads; reset to false by each load.
     */
    public boolean OK = false;
    /**
     * Guards the click counter so each loaded ad counts at most one click.
     */
    public boolean blClickAD = false;
    /**
     * loadAd does nothing until newAd has run once, as in Facebook_NativeAdgo.
     */
    private boolean bling = false;

    /**
     * The ad received last. It is null until one loads, and again after newAd or onDestroy.
     */
    private UnifiedNativeAd load_NativeAd;
    public void loadAd(){
        if(!bling)
            return;

        OK = false;
        blClickAD = false;
        if (MyApplication.GetBuild("debugad") || MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            // With ads switched off, any ad still held is destroyed instead of loading a new one.
            onDestroy();
            return;
        }

        newAd();
    }
    public void newAd() {
        // Set before the ads check, so later loadAd calls proceed even when this request was
        // skipped.
        bling = true;
        OK = false;
        blClickAD = false;
        load_NativeAd = null;
        if (MyApplication.GetBuild("debugad") || MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            return;
        }

        // The ad unit id comes from a string resource, and the loader uses the application
        // context.
        AdLoader adLoader = new AdLoader.Builder(MyApplication.myApp.getApplicationContext(), MyApplication.myApp.getResources().getString(R.string.native_ad_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Native ad is loaded and ready to be displayed
                        load_NativeAd = unifiedNativeAd;
                        MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failure is only logged; load_NativeAd stays null, so the next show
                        // call starts another load.
                        Log.e(TAG, "Native ad failed to load: " + adError.getMessage());
                    }

                    @Override
                    public void onAdClicked() {
                        // Counts at most one click per loaded ad.
                        if(!blClickAD) {
                            MyApplication.myApp.SetInterstitialClickAD();
                            blClickAD = true;
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public void onDestroy() {
        if (load_NativeAd != null) {
            load_NativeAd.destroy();
            load_NativeAd = null;
        }
    }

    /*
     * 배너 만들기
     */
    public boolean show(FrameLayout AD_view) {
        // Hidden first, so every false return leaves the container hidden.
        AD_view.setVisibility(View.GONE);
        if (MyApplication.GetBuild("debugad") || MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            // In this mode success is reported while the container stays GONE.
            OK = true;
            MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
            return true;
        }

        // A missing ad starts a fresh load. The container stays hidden for this call.
        if (load_NativeAd == null) {
            // An ad that arrives from this load is placed only by a later show call.
            newAd();
            return false;
        }

        // Shown only while the interstitial's nClick equals 1, as in Facebook_NativeAdgo.
        if(MyApplication.myApp.mInterstitialAdgo.nClick!=1)
            return false;

        OK = true;
        AD_view.setVisibility(View.VISIBLE);
        // Earlier children are removed, so the container holds a single ad view.
        AD_view.removeAllViews();
        UnifiedNativeAdView adView = new UnifiedNativeAdView(AD_view.getContext());
        TextView headline = new TextView(AD_view.getContext());
        headline.setText(load_NativeAd.getHeadline());
        adView.addView(headline);
        // The headline is registered as the headline asset before setNativeAd binds the ad to the
        // view.
        adView.setHeadlineView(headline);
        adView.setNativeAd(load_NativeAd);
        // The ad view fills the container's width and wraps its height.
        AD_view.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
        return true;
    }
}
