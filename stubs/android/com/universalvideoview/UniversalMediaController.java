// Stand-in for com.linsea:universalvideoview (UniversalMediaController), which no registry serves
// here: a bar over the video that shows its title and a loading spinner; only the members the app
// calls.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UniversalMediaController extends FrameLayout {

    private final TextView titleView;
    private final ProgressBar loadingView;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
