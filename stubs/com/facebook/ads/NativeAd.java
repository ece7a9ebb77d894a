// Stand-in for Facebook Audience Network: a native ad that fetches nothing. A load reports
// onAdLoaded on the main thread at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    final String placementId;
    NativeAdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfigBuilder buildLoadAdConfig() {
        return new LoadAdConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public boolean isAdLoaded() { return loaded; }
    /**
     * Always false here, whereas the Audience Network ad reports true once a loaded ad has
     * expired.
     */
    public boolean isAdInvalidated() { return false; }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public class LoadAdConfigBuilder {
        private NativeAdListener listener;

        public LoadAdConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    public static class LoadAdConfig {
        final NativeAdListener listener;

        LoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
