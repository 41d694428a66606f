/*
 * Stand-in for the AndroidScratchCard library's view (in.myinnos.androidscratchcard.ScratchCard,
 * served by JitPack only). A view covered by an overlay drawable that is erased where it is
 * touched; after each touch it reports the erased share of the card (0 to 1) to
 * OnScratchListener.onScratch. Only the members the app calls are here.
 */
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    /** The card is measured in GRID x GRID cells; a cell counts as erased once a stroke covers its centre. */
    private static final int GRID = 20;

    private Drawable scratchDrawable;
    private Bitmap overlay;
    private Canvas overlayCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] erasedCells = new boolean[GRID * GRID];
    private int erasedCount;
    private float lastX, lastY;
    private OnScratchListener listener;

    public ScratchCard(Context context) {
        this(context, null);
    }

    /**
     * The stub reads no XML attributes. The overlay comes only from setScratchDrawable (light grey
     * until it is called), and the stroke is a fixed 30 dp. The library instead takes
     * scratchDrawable and scratchWidth from the layout.
     */
    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(30 * context.getResources().getDisplayMetrics().density);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        cover(getWidth(), getHeight());
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    /** A card shown again after being hidden is covered afresh. */
    @Override
    public void setVisibility(int visibility) {
        boolean shownAgain = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (shownAgain) {
            cover(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cover(w, h);
    }

    private void cover(int w, int h) {
        java.util.Arrays.fill(erasedCells, false);
        erasedCount = 0;
        if (w <= 0 || h <= 0) {
            return;
        }
        overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlay);
        Drawable drawable = scratchDrawable != null ? scratchDrawable : new ColorDrawable(Color.LTGRAY);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(overlayCanvas);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overlay == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                erase(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                erase(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
                erase(lastX, lastY, x, y);
                if (listener != null) {
                    listener.onScratch(this, erasedCount / (float) (GRID * GRID));
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Clears a stroke from (x0, y0) to (x1, y1) on the overlay and marks the cells it covers. */
    private void erase(float x0, float y0, float x1, float y1) {
        if (x0 == x1 && y0 == y1) {
            overlayCanvas.drawPoint(x1, y1, erasePaint);
        } else {
            overlayCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        }
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float radius = erasePaint.getStrokeWidth() / 2;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) (length / Math.max(1, radius / 2)));
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int cell = row * GRID + col;
                    if (!erasedCells[cell]
                            && Math.hypot((col + 0.5f) * cellW - px, (row + 0.5f) * cellH - py) <= radius) {
                        erasedCells[cell] = true;
                        erasedCount++;
                    }
                }
            }
        }
        invalidate();
    }

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }
}
