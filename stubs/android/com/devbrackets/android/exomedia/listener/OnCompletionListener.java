// Stand-in for ExoMedia 4's com.devbrackets.android.exomedia.listener.OnCompletionListener.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
