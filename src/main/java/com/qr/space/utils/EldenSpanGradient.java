/*
 * Replaces a text range with the same characters painted through a vertical LinearGradient: two
 * colours when mode is 0 and a single gray for any other mode. getSize reports the measured width
 * and copies the paint's font metrics so the line height stays the same as unstyled text. draw
 * then sets the shader on the given Paint and draws the text at the baseline.
 */
package com.qr.space.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class EldenSpanGradient extends ReplacementSpan {


    private int mode = 0; // 0 渐变色，其他 灰色

    public EldenSpanGradient(int mode) {
        this.mode = mode;
    }

    /**
     * Width cached by getSize, rounded to whole pixels.
     */
    private int mSize;


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Rounding example: a measured width of 42.6 px is reported as 43.
        mSize = Math.round(paint.measureText(text, start, end));
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // fm is null when the layout only asks for the width.
        if (fm != null) {
            fm.top = fmPaint.top;
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.bottom = fmPaint.bottom;
        }
        return mSize;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Shader shader;
        if (mode == 0) {
            // The gradient runs from y = 0 to descent - ascent in canvas coordinates and repeats
            // beyond that. For example, ascent -30 and descent 8 give a 38 px period.
            shader = new LinearGradient(0, 0, 0, paint.descent()
                    - paint.ascent(), 0xFF6DCC71, 0xFFDCE35B,
                    Shader.TileMode.REPEAT);
        } else {
            // Both colour stops are the same gray, so the shader paints a solid colour.
            shader = new LinearGradient(0, 0, 0, paint.descent()
                    - paint.ascent(), 0xFF999999, 0xFF999999,
                    Shader.TileMode.REPEAT);
        }
        paint.setShader(shader);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
