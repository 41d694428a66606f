// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad SDK that is not rebuilt here:
// the splash ad never fills, so nothing is shown and the calling screen stays in front.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {

    private static boolean autoInterstitial = true;

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }
}
