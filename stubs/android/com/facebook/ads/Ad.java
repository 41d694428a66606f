// Stand-in for Facebook Audience Network (com.facebook.ads), an ad SDK that is not rebuilt here:
// the common type of every ad object.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
