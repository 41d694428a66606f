// Stand-in for ExoMedia 4's com.devbrackets.android.exomedia.listener.OnErrorListener.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
