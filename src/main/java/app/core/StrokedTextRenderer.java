/*
 * Draws text as an outline: drawContent switches a reusable paint to stroke style with the
 * configured width and color and draws the given range, while measureWidth uses the incoming
 * paint.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class StrokedTextRenderer extends AbstractMeasuredSpan {
    public final Paint strokePaint = new Paint();
    public int strokeWidth;
    public int strokeColor;

    @Override
    public final void drawContent(Canvas canvas, CharSequence text, int start, int end, float x, int y, Paint paint) {
        // Copying the incoming paint first keeps its typeface and other text settings, and the
        // caller's paint itself is never modified.
        this.strokePaint.set(paint);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setTextSize(paint.getTextSize());
        this.strokePaint.setStrokeWidth((float)this.strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.strokeColor);
        canvas.drawText(text, start, end, x, (float)y, this.strokePaint);
    }

    @Override
    public final float measureWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
