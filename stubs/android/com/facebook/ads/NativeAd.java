// Stand-in for Facebook Audience Network (com.facebook.ads), an ad SDK that is not rebuilt here:
// a native ad; the app only names the type, and no native ad ever fills.
package com.facebook.ads;

public class NativeAd {
}
