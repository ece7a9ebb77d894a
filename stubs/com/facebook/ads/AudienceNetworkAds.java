// Stand-in for Facebook Audience Network: nothing to initialize, since nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {}
}
