/*
 * Measures the replaced text range with the paint and reports the paint's own font metrics, so the
 * span keeps the surrounding line's height. The measured width is cached in a field that
 * subclasses can read. Drawing is passed to drawContent with the paint at full opacity for that
 * call.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class AbstractMeasuredSpan extends ReplacementSpan {
    public float width;

    public float measureWidth(Paint paint, CharSequence charSequence, int start, int end) {
        return paint.measureText(charSequence, start, end);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        // Cached so drawContent can use the last measured width; the int return truncates it, e.g.
        // 12.7 is reported as 12.
        this.width = measureWidth(paint, charSequence, start, end);
        Paint.FontMetricsInt paintFontMetricsInt = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = paintFontMetricsInt.top;
            fm.ascent = paintFontMetricsInt.ascent;
            fm.descent = paintFontMetricsInt.descent;
            fm.bottom = paintFontMetricsInt.bottom;
        }
        return (int) this.width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The original alpha is saved and put back after drawContent, so later text drawn with the
        // same Paint keeps its transparency.
        int alpha = paint.getAlpha();
        if (alpha != 255) {
            paint.setAlpha(255);
        }
        drawContent(canvas, text, start, end, x, y, paint);
        paint.setAlpha(alpha);
    }

    public abstract void drawContent(Canvas canvas, CharSequence text, int start, int end, float x, int y, Paint paint);
}
