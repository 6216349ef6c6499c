/*
 * Draws a custom horizontal progress bar instead of the stock one. It draws a rounded reached
 * segment, a small round thumb at the progress point and a rounded unreached segment, starting
 * from the left padding and vertical centre. Colors, sizes and spacing are read by index from
 * styled attributes, with dp/sp-converted defaults as fallbacks. onMeasure stores drawableWidth,
 * which onDraw uses to place the progress point.
 */
package com.dordevel.yizhe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhep.res.StyleableAttrs;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected static final int DEFAULT_TEXT_SIZE = 10;
    protected static final int DEFAULT_TEXT_COLOR = 0xFF76C1D1;
    protected static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFF378BA0;
    protected static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR = 2;
    protected static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR = 2;
    protected static final int DEFAULT_SIZE_TEXT_OFFSET = 10;

    /**
     * Attribute value meaning visible; any other value turns textVisible off, which in onDraw
     * hides only the thumb circle.
     */
    protected static final int TEXT_VISIBLE = 0;

    protected Paint paint = new Paint();
    protected int textColor = DEFAULT_TEXT_COLOR;
    protected int thumbColor = 0xFF78C0D2;
    /**
     * Field initializers run after the superclass constructor, so getResources() is available for
     * these conversions.
     */
    protected int textSize = spToPx(DEFAULT_TEXT_SIZE);
    protected int spacing = dpToPx(DEFAULT_SIZE_TEXT_OFFSET);

    protected int reachedBarHeight = dpToPx(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR);
    protected int reachedBarColor = DEFAULT_TEXT_COLOR;
    protected int unreachedBarColor = DEFAULT_COLOR_UNREACHED_COLOR;
    protected int unreachedBarHeight = dpToPx(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR);
    protected boolean textVisible = true;
    /**
     * Zero until the first onMeasure, so drawing before measurement places everything at the left
     * edge.
     */
    protected int drawableWidth;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        // Applied after readAttributes so the styled size and color, not the defaults, reach the
        // paint.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, StyleableAttrs.HorizontalProgressBarWithNumber);

        textColor = attributes.getColor(5,
                DEFAULT_TEXT_COLOR);
        textSize = (int) attributes.getDimension(
                4, textSize);

        // Falls back to the already resolved textColor, so setting only the text color also
        // recolors the reached bar.
        reachedBarColor = attributes.getColor(
                1, textColor);
        unreachedBarColor = attributes.getColor(
                0,
                DEFAULT_COLOR_UNREACHED_COLOR);
        reachedBarHeight = (int) attributes
                .getDimension(
                        2,
                        reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(
                3,
                unreachedBarHeight);
        spacing = (int) attributes.getDimension(
                6, spacing);

        int textVisible = attributes.getInt(
                7,
                TEXT_VISIBLE);
        if (textVisible != TEXT_VISIBLE) {
            this.textVisible = false;
        }

        // Recycling returns the array for reuse, so it must come after the last read.
        attributes.recycle();
    }

    /**
     * EXACTLY uses the given size. Otherwise the height is padding plus the larger of the bar
     * heights and the text line height. AT_MOST then caps it: with no padding, 4 px bars and 14 px
     * text, a limit of 10 gives 10.
     */
    private int measureHeight(int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            float textHeight = (paint.descent() - paint.ascent());
            result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(
                    Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }
    /**
     * The cast truncates: 10 dp at density 1.75 is 17.5 and becomes 17.
     */
    protected int dpToPx(int dpVal) {

        int pxVal = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
        DebugLog.errorThrowable("fange", " dp -- px :"+pxVal, null);
        return pxVal;
    }
    protected int spToPx(int dpVal) {

        int pxVal = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpVal, getResources().getDisplayMetrics());
        DebugLog.errorThrowable("fange", " sp -- px :"+pxVal, null);
        return pxVal;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and vertical middle, so every shape's y range of 0
        // to 10 lies just below the centre line; restore undoes this.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedBg = false;
        float radio = getProgress() * 1.0f / getMax();
        // With drawableWidth 300 and progress 40 of 100, radio is 0.4 and the point is at 120.
        float progressPosX = (int) (drawableWidth  * radio);
        String text = getProgress() + "%";

        float textWidth = 20;
        // With a fixed width of 20, progress 95 of 100 gives 285 + 20 > 300, so the point clamps
        // to 280 and the unreached bar is skipped.
        if (progressPosX + textWidth > drawableWidth) {
            progressPosX = drawableWidth - textWidth;
            noNeedBg = true;
        }

        // When endX is not positive, the else branch draws a fixed rectangle with a smaller corner
        // radius instead of one reaching endX.
        float endX = progressPosX - spacing / 2;
        if (endX > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(20);
            canvas.drawRoundRect(new RectF(spacing+10, 0 ,  spacing/2 + endX,10),8,8,paint);

        } else {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(20);
            canvas.drawRoundRect(new RectF(spacing+10, 0 ,  spacing/2,10),5,5, paint);
        }
        if (textVisible) {
            paint.setColor(thumbColor);
            paint.setStrokeWidth(10);
            // The thumb sits 20 px right of the progress point with radius 5, centred at y 5, the
            // middle of the 10 px bar.
            if (progressPosX > 0)
            canvas.drawCircle(progressPosX+20, 5, 5, paint);
        }
        // draw unreached bar
        if (!noNeedBg) {
            // The unreached bar starts 30 px plus half the spacing past the progress point and
            // ends 40 px plus half the spacing before drawableWidth.
            float start = progressPosX +  spacing / 2 + 30;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(20);
            canvas.drawRoundRect(new RectF( start , 0 ,drawableWidth - 40 - spacing/2,10),8,8, paint);
        }

        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever the mode; only height is computed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Read after setMeasuredDimension so getMeasuredWidth returns the width just set.
        drawableWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }
}
