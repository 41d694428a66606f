// Stand-in for Facebook Audience Network (com.facebook.ads), an ad SDK that is not rebuilt here:
// the banner sizes the app asks for (the banners never fill, so no size is ever laid out).
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
