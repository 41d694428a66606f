// Stand-in for Facebook Audience Network (com.facebook.ads), an ad SDK that is not rebuilt here:
// a plain stand-in that lets the app run; no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    // The app never runs in a separate ads process here.
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
