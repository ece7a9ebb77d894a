// Stand-in for Facebook Audience Network: renders a native ad as a plain view; a tap on it reports
// a click to the ad's listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, final NativeAd nativeAd, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText(nativeAd.placementId);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setTextColor(attributes.titleTextColor);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd.listener != null) nativeAd.listener.onAdClicked(nativeAd);
            }
        });
        return view;
    }
}
