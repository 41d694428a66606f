// Stand-in for ExoMedia 4's com.devbrackets.android.exomedia.listener.OnPreparedListener
// (ExoMedia 4 is not served; 5.x has another API). Called by the VideoView stand-in.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
