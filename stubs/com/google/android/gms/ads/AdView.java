// Stand-in for Google Mobile Ads (19.x API): a banner that fetches nothing. A load reports
// onAdLoaded on the main thread at once; a tap on the view reports a click to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AD");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) adListener.click();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void pause() {}
    public void resume() {}
    public void destroy() {
        adListener = null;
    }
}
