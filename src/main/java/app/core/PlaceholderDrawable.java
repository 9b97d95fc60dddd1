/*
 * Base drawable that holds one antialiased fill paint. Alpha, colour and colour filter changes all
 * go to that paint, and drawing is left to subclasses.
 */
package app.core;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public abstract class PlaceholderDrawable extends Drawable {
    public final Paint paint;

    public PlaceholderDrawable() {
        Paint paint2 = new Paint();
        this.paint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        paint2.setColor(-5592406);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so the drawable reports itself as partly transparent.
        return -3;
    }

    @Override
    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    /**
     * Paint.setColor also replaces the alpha, so calling it after setAlpha discards the earlier
     * alpha.
     */
    public final void setColor(int i) {
        this.paint.setColor(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
