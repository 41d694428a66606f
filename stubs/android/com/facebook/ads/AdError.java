// Stand-in for Facebook Audience Network (com.facebook.ads), an ad SDK that is not rebuilt here:
// the error handed to listeners; the stand-in only ever reports NO_FILL.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
