// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad SDK that is not rebuilt here:
// the settings of the splash ad, only kept.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        OCEAN
    }

    public enum Orientation {
        PORTRAIT
    }

    private Theme theme;
    private String appName;
    private int logo;
    private Orientation orientation;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }
}
