// Stand-in for Facebook Audience Network: the colours a rendered native ad uses.
package com.facebook.ads;

public class NativeAdViewAttributes {
    int backgroundColor;
    int titleTextColor;

    public NativeAdViewAttributes setBackgroundColor(int color) { backgroundColor = color; return this; }
    public NativeAdViewAttributes setTitleTextColor(int color) { titleTextColor = color; return this; }
    /**
     * Ignores the colour, which the real attributes apply when rendering.
     */
    public NativeAdViewAttributes setDescriptionTextColor(int color) { return this; }
    public NativeAdViewAttributes setButtonBorderColor(int color) { return this; }
    public NativeAdViewAttributes setButtonTextColor(int color) { return this; }
    public NativeAdViewAttributes setButtonColor(int color) { return this; }
}
