/*
 * Blurs a stored bitmap with the RenderScript intrinsic blur and sets the result as the view's
 * background when the popup shows, optionally tinted. The setup and dismiss hooks do nothing, so
 * the whole effect happens in animateShow. sourceBitmap must be assigned before it runs.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public final class BlurBackgroundEffect extends PopupAnimator {
    public int tintColor;
    /**
     * Blurred in place: the output allocation is copied back into this same bitmap, so the
     * caller's bitmap object is changed.
     */
    public Bitmap sourceBitmap;
    public boolean applyTint;

    @Override
    public final void initAnimator() {
    }

    @Override
    public final void animateShow() {
        Context context = this.view.getContext();
        Bitmap bitmap = this.sourceBitmap;
        RenderScript renderScript = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output takes the input's type, so its size and pixel format match for the copy
            // back into the bitmap.
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(input);
            // 25 is the largest radius the intrinsic blur accepts.
            scriptIntrinsicBlur.setRadius(25.0f);
            scriptIntrinsicBlur.forEach(output);
            output.copyTo(bitmap);
        } catch (Throwable th) {
            if (renderScript != null) {
                renderScript.destroy();
            }
            throw th;
        }
        renderScript.destroy();
        Drawable bitmapDrawable = new BitmapDrawable(this.view.getResources(), bitmap);
        if (this.applyTint) {
            // SRC_OVER draws the tint color over the blurred image. A translucent tintColor
            // therefore shades the image, while an opaque one covers it.
            bitmapDrawable.setColorFilter(this.tintColor, PorterDuff.Mode.SRC_OVER);
        }
        this.view.setBackground(bitmapDrawable);
    }

    @Override
    public final void animateDismiss() {
    }

    public BlurBackgroundEffect(View view, int i, PopupAnimation popupAnimation) {
        super(view, i, popupAnimation);
    }
}
