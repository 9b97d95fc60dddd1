/*
 * Draws a span's text with a linear gradient built from the span's colors and stops. With
 * orientation 1 the gradient runs top to bottom across the font height; with any other value it
 * runs left to right across the span's width.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public final class GradientTextSpan extends AbstractMeasuredSpan {
    public float[] stops;
    public int[] colors;
    public int orientation;

    @Override // app.core.AbstractMeasuredSpan
    public final void drawContent(Canvas canvas, CharSequence text, int start, int end, float x2, int y, Paint paint) {
        float descent;
        LinearGradient linearGradient;
        if (this.orientation == 1) {
            float ascent = paint.ascent();
            descent = paint.descent();
            // The vertical gradient runs from y 0 to descent minus ascent; for example, ascent -20
            // and descent 5 give a 25-pixel gradient.
            linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, descent - ascent, this.colors, this.stops, Shader.TileMode.REPEAT);
        } else {
            float spanWidth = this.width;
            // The horizontal gradient starts at the text's x and ends width pixels later, so it
            // lines up with this span.
            linearGradient = new LinearGradient(x2, 0.0f, x2 + spanWidth, 0.0f, this.colors, this.stops, Shader.TileMode.REPEAT);
        }
        // The shader remains set on the paint after the text is drawn.
        paint.setShader(linearGradient);
        canvas.drawText(text, start, end, x2, y, paint);
    }
}
