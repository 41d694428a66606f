// Stand-in for com.sdsmdg.tastytoast (TastyToast), which no registry serves here: a plain Toast
// whose text is marked by its type.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    // TastyToast's codes: length 0 short, 1 long; type 1 success, 2 warning, 3 error, 4 info,
    // 5 default, 6 confusing.
    private static final String[] MARKS = {"", "\u2714 ", "\u26A0 ", "\u2716 ", "\u2139 ", "", "? "};

    public static Toast makeText(Context context, String msg, int length, int type) {
        String mark = type >= 0 && type < MARKS.length ? MARKS[type] : "";
        return Toast.makeText(context, mark + msg, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
