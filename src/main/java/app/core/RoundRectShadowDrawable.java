/*
 * Renders a rounded-rectangle drop shadow into a bitmap and installs it on this drawable. On each
 * bounds change with positive width and height, onBoundsChange insets the bounds into contentRect
 * and builds a bitmap of that size with createShadowBitmap. It then hands the bitmap to
 * Utils.dispatch with Bitmap as the argument type.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public final class RoundRectShadowDrawable extends BitmapDrawable {
    public float shadowRadius;
    public int shadowDx;
    public int shadowDy;
    public int shadowColor;
    public float[] cornerRadii;
    /**
     * Must be non-null before the first bounds change, because onBoundsChange writes into it
     * rather than allocating a new one.
     */
    public RectF contentRect;

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        if (rect.right - rect.left > 0 && rect.bottom - rect.top > 0) {
            // The inset is the radius plus the absolute offset. For example, bounds 0 to 200 with
            // radius 8 and dx -4 give left 12 and right 188, a width of 176.
            float left = (float) rect.left + shadowRadius + Math.abs((float) shadowDx);
            float right = (float) rect.right - shadowRadius - Math.abs((float) shadowDx);
            float top = (float) rect.top + shadowRadius + Math.abs((float) shadowDy);
            float bottom = (float) rect.bottom - shadowRadius - Math.abs((float) shadowDy);
            RectF temp = contentRect;
            temp.set(left, top, right, bottom);

            Bitmap bm = createShadowBitmap((int) temp.width(),
                    (int) temp.height(), shadowRadius, shadowDx, shadowDy, shadowColor, cornerRadii);
            Utils.dispatch(this, new Class[]{Bitmap.class}, new Object[]{bm});
        }
    }

    public static Bitmap createShadowBitmap(int w, int h, float shadowRadius, float dx, float dy, int color, float[] corners) {
        if (w > 0 && h > 0) {
            // ARGB_4444 uses half the memory of ARGB_8888, at lower colour precision.
            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bm);
            float left = shadowRadius;
            RectF rect = new RectF(left, left, (float) w - shadowRadius, (float) h - shadowRadius);
            float top = rect.top;
            rect.top = top + Math.abs((float) dy);
            rect.bottom -= Math.abs((float) dy);
            rect.left += Math.abs((float) dx);
            rect.right -= (float) Math.abs((float) dx);
            Paint paint = new Paint(5);
            paint.setColor(color);
            // The shadow takes the fill colour, so the shape and its blur share one colour.
            paint.setShadowLayer(shadowRadius, dx, dy, color);
            Path path = new Path();
            // corners goes straight to addRoundRect, which reads an x and a y radius for each of
            // the four corners.
            path.addRoundRect(rect, corners, Path.Direction.CW);
            canvas.drawPath(path, paint);
            return bm;
        } else {
            // Non-positive sizes, such as bounds smaller than twice the insets, still get a 1x1
            // bitmap.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }
    }
}
