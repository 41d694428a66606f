// Stand-in for com.mikepenz:materialdrawer's AccountHeader (served, but Debian's aapt cannot link its
// resources). The app only declares one and saves its state.
package com.mikepenz.materialdrawer;

import android.os.Bundle;

public class AccountHeader {

    /** Adds this header's state to the bundle and returns it (this stand-in keeps none). */
    public Bundle saveInstanceState(Bundle savedInstanceState) {
        return savedInstanceState;
    }
}
