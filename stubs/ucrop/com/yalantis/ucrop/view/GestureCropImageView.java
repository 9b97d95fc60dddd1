// Stand-in for uCrop (Yalantis, com.yalantis.ucrop), not served by any registry:
// the image under the crop frame; crops the part inside the overlay's frame and saves it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private float targetAspectRatio;
    private boolean wrapCropBounds;
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setScaleEnabled(boolean scaleEnabled) { this.scaleEnabled = scaleEnabled; }
    public boolean isRotateEnabled() { return rotateEnabled; }
    public void setRotateEnabled(boolean rotateEnabled) { this.rotateEnabled = rotateEnabled; }
    public float getTargetAspectRatio() { return targetAspectRatio; }
    public void setTargetAspectRatio(float targetAspectRatio) { this.targetAspectRatio = targetAspectRatio; }

    public void setImageToWrapCropBounds(boolean animate) {
        wrapCropBounds = true;
    }

    /** The frame in bitmap pixels (the whole picture while nothing is laid out). */
    RectF cropRectInBitmap() {
        RectF full = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (overlayView == null || getWidth() == 0 || overlayView.getCropViewRect().isEmpty()) return full;
        Matrix inverse = new Matrix();
        if (!getImageMatrix().invert(inverse)) return full;
        RectF rect = new RectF(overlayView.getCropViewRect());
        rect.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(rect);
        if (!rect.intersect(full)) return full;
        return rect;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            if (bitmap == null || imageOutputUri == null) throw new IllegalStateException("no image loaded");
            RectF r = cropRectInBitmap();
            int x = Math.round(r.left), y = Math.round(r.top);
            int w = Math.max(1, Math.round(r.width())), h = Math.max(1, Math.round(r.height()));
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, Math.min(w, bitmap.getWidth() - x), Math.min(h, bitmap.getHeight() - y));
            try (OutputStream out = getContext().getContentResolver().openOutputStream(imageOutputUri)) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(imageOutputUri, x, y, cropped.getWidth(), cropped.getHeight());
        } catch (Throwable t) {
            callback.onCropFailure(t);
        }
    }
}
