/*
 * Builds a Toast for the message and hands it back unshown. With withIcon false it keeps the view
 * Toast.makeText made. With withIcon true it swaps in a red, vertically centred row holding one
 * white, padded TextView with the platform alert icon on its left.
 */
package ui.toast.custom;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with the message, led by an error icon when withIcon is true; returned for show().
 */
public class CustomToast {

    public static Toast create(Context context, CharSequence message, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        if (withIcon) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(0xFFD32F2F);
            TextView text = new TextView(context);
            // The replacement view shows this TextView's own text, so the message is set again
            // here; the text makeText was given is not part of the new view.
            text.setText(message);
            text.setTextColor(0xFFFFFFFF);
            text.setPadding(24, 16, 24, 16);
            text.setCompoundDrawablePadding(16);
            text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
            layout.addView(text);
            toast.setView(layout);
        }
        return toast;
    }
}
