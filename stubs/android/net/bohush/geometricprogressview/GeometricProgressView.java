// Stand-in for net.bohush:geometricprogressview (GeometricProgressView), which no registry serves
// here: an indeterminate progress indicator (the platform spinner).
package net.bohush.geometricprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GeometricProgressView extends ProgressBar {

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
