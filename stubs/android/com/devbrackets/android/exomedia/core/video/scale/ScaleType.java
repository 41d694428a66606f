// Stand-in for ExoMedia 4's com.devbrackets.android.exomedia.core.video.scale.ScaleType
// (only the value the app uses).
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
