// Stand-in for com.sdsmdg.tastytoast (TastyToast), which no registry serves here: a plain Toast
// whose text is marked by its type.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    private static final String[] MARKS = {"", "\u2714 ", "\u26A0 ", "\u2716 ", "\u2139 ", "", "? "};

    public static Toast makeText(Context context, String msg, int length, int type) {
        String mark = type >= 0 && type < MARKS.length ? MARKS[type] : "";
        return Toast.makeText(context, mark + msg, length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
