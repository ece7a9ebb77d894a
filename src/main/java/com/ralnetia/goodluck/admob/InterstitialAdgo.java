/*
 * Wraps an AdMob interstitial. newInterstitialAd must run before loadInterstitial, since it
 * creates the ad object and attaches the listener. showInterstitial shows a loaded ad; otherwise
 * it creates the ad if missing, starts a load unless one is in progress, and returns false.
 * Closing the ad loads the next one. The listener reports the first click of each load to the
 * application, and notifies and dismisses SearchingDialogFragment when one is open.
 */
package com.ralnetia.goodluck.admob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.ralnetia.goodluck.MyApplication;
import com.ralnetia.goodluck.R;
import com.ralnetia.goodluck.SearchingDialogFragment;

public class InterstitialAdgo {
    private InterstitialAd mInterstitialAd;
    /**
     * Step counter: newInterstitialAd resets it to 0, and a click, leave or close moves it from 2
     * to 3 only. Facebook_NativeAdgo.show reads it and shows only at 1.
     */
    public int nClick = 0;
    public InterstitialAdgo() {}

    public void loadInterstitial() {
        // Under the test or one-day ad-free conditions no request is made.
        if (MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Each new load re-arms the once-per-load click report.
        blClickAD = false;
    }
    boolean blClickAD = false;
    public void newInterstitialAd() {
        mInterstitialAd = new InterstitialAd(MyApplication.myApp.getApplicationContext());
        blClickAD = false;
        nClick = 0;
        mInterstitialAd.setAdUnitId(MyApplication.myApp.getResources().getString(R.string.select_fulldp_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                MyApplication.myApp.setGlobalAd(MyApplication.AD_OK);
                Log.d("TAG", "Interstitial onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the failure by logging.
                super.onAdFailedToLoad(adError);
                Log.d("TAG", "Failed to load Interstitial ad with error " +
                        String.format("domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                if (nClick == 2)
                    nClick = 3;
                // Clicking usually also leaves the app, so this flag keeps the click counted once
                // for both callbacks.
                if(!blClickAD) {
                    MyApplication.myApp.SetInterstitialClickAD();
                    blClickAD = true;
                }
                if (SearchingDialogFragment.searchingDialogFragment != null)
                    SearchingDialogFragment.searchingDialogFragment.viewComplete();
            }

            @Override
            public void onAdClosed() {
                // A close also counts as finishing step 2.
                if (nClick == 2)
                    nClick = 3;
                // Code to be executed when the interstitial ad is closed.
                loadInterstitial();
                // dismissAllowingStateLoss is used so the dialog can be dismissed even after the
                // activity saved its state.
                if (SearchingDialogFragment.searchingDialogFragment != null) {
                    SearchingDialogFragment.searchingDialogFragment.viewComplete();
                    SearchingDialogFragment.searchingDialogFragment.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                if (nClick == 2)
                    nClick = 3;
                if(!blClickAD) {
                    MyApplication.myApp.SetInterstitialClickAD();
                    blClickAD = true;
                }
                if (SearchingDialogFragment.searchingDialogFragment != null)
                    SearchingDialogFragment.searchingDialogFragment.viewComplete();
            }
        });

    }
    public boolean showInterstitial() {
        // Under the ad-free conditions, reports success as if the ad had been shown.
        if (MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            return true;
        }
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            try {
                mInterstitialAd.show();
                return true;
            }catch (Exception e) {
                // A failed show returns false without starting a new load.
                return false;
            }
        }
        if (mInterstitialAd == null){
            newInterstitialAd();
        }
        // isLoading prevents a second request while one is in flight; the ad cannot be shown by
        // this call, so false follows.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading()) {
            loadInterstitial();
        }
        return false;
    }
}
