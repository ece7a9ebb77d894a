package com.ralnetia.goodluck.admob;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralnetia.goodluck.MyApplication;
import com.ralnetia.goodluck.R;

public class BannerAdgo {
    private AdView mAdView;
    /**
     * context must be an instance of AppCompatActivity that contains R.id.adView, or the cast fails.
     */
    public void newBannerAd(Context context) {
        // ---Banner---.
        mAdView = ((AppCompatActivity) context).findViewById(R.id.adView);
        // The banner stays hidden unless onAdLoaded runs, so it stays hidden when ads are skipped
        // or a load fails.
        mAdView.setVisibility(View.GONE);
        // In these modes no request is sent and no listener is attached.
        if (MyApplication.GetTestBATA() || MyApplication.myApp.GetOnedayAD()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // ---Banner---.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                mAdView.setBackgroundColor(MyApplication.myApp.getResources().getColor(R.color.colorMain));
                super.onAdLoaded();
                Log.d("TAG", "Banner onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the failure by logging.
                Log.e("NativeAd", "Failed to load Banner ad with error " +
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
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                MyApplication.myApp.SetBannerClickAD();
                super.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }
        });
    }

    // ---광고 정지---.
    public void onPause() {
        // mAdView is null until newBannerAd runs, so lifecycle calls made before it are ignored.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    // ---광고 복귀---.
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    // ---광고 소멸---.
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
