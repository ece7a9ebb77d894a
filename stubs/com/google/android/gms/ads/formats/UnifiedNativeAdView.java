// Stand-in for Google Mobile Ads (19.x API): the view that shows a native ad; a tap on it reports a
// click to the ad's listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        headlineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.adListener != null) ad.adListener.click();
            }
        });
    }
}
