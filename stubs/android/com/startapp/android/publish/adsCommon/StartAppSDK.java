// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad SDK that is not rebuilt here:
// a plain stand-in that lets the app run; no ad ever fills.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private static String appId;

    public static void init(Context context, String applicationId, boolean returnAdsEnabled) {
        appId = applicationId;
    }
}
