/*
 * Custom view that draws a value out of a maximum as a circle in one of three styles: a ring of
 * short radial ticks (style 0 or any value other than 1 and 2), a filled pie (1) or a stroked arc
 * (2), with text such as "45%" centered over it. The constructor reads XML attributes and sets up
 * two paints. onSizeChanged then sets the center, radius, arc box and gradient shader from the
 * view size. onDraw rotates the canvas by startDegree about the center for the progress only,
 * restores it, and draws the text upright. Setters update fields or paints and call invalidate,
 * and only progress is kept in saved instance state.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rk.Info.solution.video.fullscreen.R;

import ui.bottomsheet.util.MenuUtilsKt;

@SuppressWarnings("unused")
public class CircleProgressBar extends View {

    /**
     * Box for drawArc: a square twice the radius wide, centered in the view, shrunk by half the
     * stroke width on each side.
     */
    private final RectF arcRect = new RectF();
    /**
     * Reused on each text draw to measure the text's height.
     */
    private final Rect textBounds = new Rect();
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the shorter view side, set in onSizeChanged; ticks reach out to it and the gradients
     * use it.
     */
    private float radius;

    /**
     * Formats the text that shows the progress.
     */
    private ProgressFormatter progressFormatter;
    /**
     * Not clamped, so values above max or below 0 are drawn as given.
     */
    private int progress;
    /**
     * Divisor for every fraction drawn; only setMax changes it, and it is not read from XML.
     */
    private int max = 100;
    private Paint.Cap cap;
    private float strokeWidth;

    private float centerX;
    private float centerY;
    private float lineWidth;
    private float textSize;
    private int startColor;
    private int endColor;
    private int textColor;
    private int backgroundColor;
    /**
     * 1 fills, 2 strokes an arc, and any other value draws ticks; it also picks FILL or STROKE for
     * both paints.
     */
    private int style;
    /**
     * 0 is linear, 1 radial and 2 a sweep gradient; other values set no shader.
     */
    private int shaderType;
    /**
     * Canvas rotation in degrees before the progress is drawn; the default -90 moves the start
     * from 3 o'clock to 12 o'clock, since Android angles turn clockwise.
     */
    private int startDegree;
    /**
     * Number of ticks in the tick style; lineWidth is each tick's radial length.
     */
    private int lineCount;
    /**
     * When true, the background is drawn only where there is no progress, instead of under all of
     * it.
     */
    private boolean drawBackgroundOutsideProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressFormatter = new PercentageFormatter();

        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * Reads each attribute with a fallback: 45 ticks, style 0, linear shader, cap index 0 and a
     * -90 degree start. The array is recycled at the end and must not be read after that.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar);

        lineCount = typedArray.getInt(R.styleable.CircleProgressBar_line_count, 45);
        style = typedArray.getInt(R.styleable.CircleProgressBar_style, 0);
        shaderType = typedArray.getInt(R.styleable.CircleProgressBar_progress_shader, 0);

        int capValue = typedArray.hasValue(R.styleable.CircleProgressBar_progress_stroke_cap) ? typedArray.getInt(R.styleable.CircleProgressBar_progress_stroke_cap, 0) : 0;
        // The attribute is an index into Paint.Cap in its BUTT, ROUND, SQUARE order, so 0 gives
        // BUTT and the value must be 0 to 2.
        cap = Paint.Cap.values()[capValue];

        // Pixel sizes from XML win; otherwise dpToPx converts 4 dp for tick length, 11 dp for text
        // and 1 dp for stroke.
        lineWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgressBar_line_width, MenuUtilsKt.dpToPx(getContext(), 4));
        textSize = typedArray.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_text_size, MenuUtilsKt.dpToPx(getContext(), 11));
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_stroke_width, MenuUtilsKt.dpToPx(getContext(), 1));

        startColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_start_color, Color.parseColor("#fff2a670"));
        // Defaults to the same value as the start color, so with no end color set, updateShader
        // uses a plain color.
        endColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_end_color, Color.parseColor("#fff2a670"));
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_text_color, Color.parseColor("#fff2a670"));
        backgroundColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_background_color, Color.parseColor("#ffe3e3e5"));

        startDegree = typedArray.getInt(R.styleable.CircleProgressBar_progress_start_degree, -90);
        drawBackgroundOutsideProgress = typedArray.getBoolean(R.styleable.CircleProgressBar_drawBackgroundOutsideProgress, false);

        typedArray.recycle();
    }

    /**
     * Text is centered on the x passed to drawText. Both paints share style, width and cap, so
     * background and progress line up; the progress color may later be replaced by a shader.
     */
    private void initPaints() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        progressPaint.setStyle(style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(startColor);
        progressPaint.setStrokeCap(cap);

        backgroundPaint.setStyle(style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeCap(cap);
    }

    /**
     * Builds the progress gradient from the current center, radius and arcRect, so it relies on
     * the values from the last onSizeChanged and runs again whenever the colors or shader type
     * change. Equal start and end colors mean a solid color instead.
     */
    private void updateShader() {
        if (startColor != endColor) {
            Shader shader = null;
            switch (shaderType) {
                case 0: {
                    // A vertical gradient down the box, which the next lines turn 90 degrees about
                    // the center so the colors change across the circle.
                    shader = new LinearGradient(arcRect.left, arcRect.top, arcRect.left, arcRect.bottom, startColor, endColor,
                            Shader.TileMode.CLAMP);
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90, centerX, centerY);
                    shader.setLocalMatrix(matrix);
                    break;
                }
                case 1:
                    // Colors run from the start color at the center to the end color at the
                    // radius.
                    shader = new RadialGradient(centerX, centerY, radius, startColor, endColor, Shader.TileMode.CLAMP);
                    break;
                case 2: {
                    // Stroke 10 and radius 100 give 10 / π × 2 / 100 ≈ 0.0637 rad, about 3.65°, so
                    // the sweep is turned back by that much; a butt-capped arc in style 2 is not
                    // turned.
                    double radians = strokeWidth / Math.PI * 2 / radius;
                    float angle = (float) -(cap == Paint.Cap.BUTT && style == 2 ? 0 : Math.toDegrees((float) radians));
                    // The start color sits at 0°, shading clockwise to the end color at 360°.
                    shader = new SweepGradient(centerX, centerY, new int[]{startColor, endColor}, new float[]{0.0f, 1.f});

                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle, centerX, centerY);
                    shader.setLocalMatrix(matrix);
                    break;
                }
            }
            // A shaderType outside 0 to 2 leaves the shader null, so the paint's current color is
            // drawn.
            progressPaint.setShader(shader);
        } else {
            progressPaint.setShader(null);
            progressPaint.setColor(startColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore limit the rotation to the progress, so the text is drawn upright.
        canvas.save();

        //Set the canvas rotated
        canvas.rotate(startDegree, centerX, centerY);
        drawProgress(canvas);
        canvas.restore();
        drawText(canvas);
    }

    /**
     * Renders the text that shows the progress.
     */
    private void drawText(Canvas canvas) {
        // A null formatter, or an empty result from it, draws no text.
        if(progressFormatter == null) {
            return;
        }
        CharSequence text = progressFormatter.format(progress, max);

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Size and color are applied here on each draw, which is how setProgressTextSize and
        // setProgressTextColor take effect.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.getTextBounds(String.valueOf(text), 0, text.length(), textBounds);

        // The baseline moves down by half the text height so the text sits about centered; bounds
        // 20 px tall put the baseline at centerY + 10.
        canvas.drawText(text, 0, text.length(), centerX, centerY + textBounds.height() / 2, textPaint);
    }

    private void drawProgress(Canvas canvas) {
        switch (style) {
            case 1:
                drawFilledArc(canvas);
                break;
            case 2:
                drawStrokeArc(canvas);
                break;
            default:
                drawLines(canvas);
                break;
        }
    }

    private void drawLines(Canvas canvas) {
        // Ticks are evenly spaced: 45 ticks are 2π / 45 ≈ 0.1396 rad, or 8°, apart.
        double gapRadians = (2 * Math.PI) / lineCount;
        float gapAngle = (float) gapRadians;
        float topRadius = radius;
        float bottomRadius = topRadius - lineWidth;
        // Truncated count of lit ticks: progress 50 of 100 with 45 ticks gives 22.5, so 22 ticks.
        int progressCount = (int) ((progress / (float) max) * lineCount);

        for (int i = 0; i < lineCount; i++) {
            // The negated angle together with the subtraction in y places ticks clockwise on
            // screen; each tick runs from radius - lineWidth out to radius.
            float startX = centerX + bottomRadius * (float) Math.cos(-i * gapAngle);
            float startY = centerY - bottomRadius * (float) Math.sin(-i * gapAngle);
            float stopX = centerX + topRadius * (float) Math.cos(-i * gapAngle);
            float stopY = centerY - topRadius * (float) Math.sin(-i * gapAngle);


            //Draw the background, optionally only outside the progress
            if (drawBackgroundOutsideProgress) {
                if (i >= progressCount) {
                    canvas.drawLine(startX, startY, stopX, stopY, backgroundPaint);
                }
            } else {
                canvas.drawLine(startX, startY, stopX, stopY, backgroundPaint);
            }

            // Lit ticks are drawn after the background, so they show on top of it.
            if (i < progressCount) {
                canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
            }
        }
    }

    private void drawFilledArc(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            // For progress 25 of 100, the progress covers 0° to 90° and the background covers the
            // remaining 270°, starting at 90°.
            float startAngle = (progress * 360.f) / max;
            float sweepAngle = 360.f - startAngle;
            canvas.drawArc(arcRect, startAngle, sweepAngle, true, backgroundPaint);
        } else {
            canvas.drawArc(arcRect, 0, 360, true, backgroundPaint);
        }
        // useCenter true joins the arc ends to the center, making a pie wedge.
        canvas.drawArc(arcRect, 0, (progress * 360.0f) / max, true, progressPaint);
    }

    private void drawStrokeArc(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            float startAngle = (progress * 360.f) / max;
            float sweepAngle = 360.f - startAngle;
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, backgroundPaint);
        } else {
            canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
        }
        // useCenter false draws only the arc line with the stroke paint.
        canvas.drawArc(arcRect, 0, (progress * 360.0f) / max, false, progressPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves: a 201 × 150 view gives center (100, 75) and radius 75, so the box runs
        // from 25 to 175 across and from 0 to 150 down.
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(centerX, centerY);
        arcRect.top = centerY - radius;
        arcRect.bottom = centerY + radius;
        arcRect.left = centerX - radius;
        arcRect.right = centerX + radius;

        // The shader is built on the box before the inset below, so the gradient spans the full
        // circle.
        updateShader();
        // With a 4 px stroke the box becomes 27 to 173 across and 2 to 148 down, keeping the
        // stroke inside the view.
        arcRect.inset(strokeWidth / 2, strokeWidth / 2);
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        // Takes back the inset for the old width first, so the box is inset once, by the new one.
        arcRect.inset(-strokeWidth / 2, -strokeWidth / 2);
        this.strokeWidth = progressStrokeWidth;
        arcRect.inset(strokeWidth / 2, strokeWidth / 2);
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setProgressTextSize(float progressTextSize) {
        // Stored only; drawText applies it to the paint.
        this.textSize = progressTextSize;
        invalidate();
    }

    public void setProgressStartColor(int progressStartColor) {
        this.startColor = progressStartColor;
        updateShader();
        invalidate();
    }

    public void setProgressEndColor(int progressEndColor) {
        this.endColor = progressEndColor;
        updateShader();
        invalidate();
    }

    public void setProgressTextColor(int progressTextColor) {
        this.textColor = progressTextColor;
        invalidate();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.backgroundColor = progressBackgroundColor;
        // Set straight on the paint, since the background never uses a shader.
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setLineCount(int lineCount) {
        // Used only by the tick style; 0 ticks draws nothing, as the loop does not run.
        this.lineCount = lineCount;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        // Matches initPaints: 1 fills and every other style strokes.
        progressPaint.setStyle(this.style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStyle(this.style == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setShader(int shaderType) {
        this.shaderType = shaderType;
        updateShader();
        invalidate();
    }

    public void setCap(Paint.Cap cap) {
        this.cap = cap;
        progressPaint.setStrokeCap(cap);
        backgroundPaint.setStrokeCap(cap);
        invalidate();
    }

    public void setProgress(int progress) {
        // The value is used as is: a value past max lights every tick and draws the arc as a full
        // circle.
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        // Every fraction divides by this value, so it must not be 0.
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public int getStartDegree() {
        return startDegree;
    }

    public void setStartDegree(int startDegree) {
        this.startDegree = startDegree;
        invalidate();
    }

    public void setDrawBackgroundOutsideProgress(boolean drawBackgroundOutsideProgress) {
        this.drawBackgroundOutsideProgress = drawBackgroundOutsideProgress;
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only progress is saved; max, colors and style are not stored here.
        ss.progress = progress;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Goes through setProgress so the restored value is also redrawn.
        setProgress(ss.progress);
    }

    @SuppressWarnings("WeakerAccess")
    public interface ProgressFormatter {

        /**
         * Returning null or empty text hides the label.
         */
        CharSequence format(int progress, int max);
    }

    private static final class PercentageFormatter implements ProgressFormatter {

        @Override
        public CharSequence format(int progress, int max) {
            // Truncates: progress 37 of 200 gives 18.5, shown as "18%".
            return String.format("%d%%", (int) (((float) progress / (float) max) * 100));
        }
    }

    private static final class SavedState extends BaseSavedState {

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read after the parent state, in the same order writeToParcel writes it.
            this.progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.progress);
        }
    }
}
