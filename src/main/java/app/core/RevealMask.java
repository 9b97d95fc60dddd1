/*
 * Holds the paint, paths and flags used to mask a host view's drawing, and decides whether
 * clipping applies.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

public final class RevealMask {
    public final PorterDuffXfermode clearMode;
    public boolean clipEnabled;
    public final Path erasePath;
    public View hostView;
    public final KeyValueSet outline;
    public final Paint paint;
    public final Path maskPath;
    public boolean ready;

    public RevealMask() {
        new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // DST_OUT clears destination pixels wherever a source is drawn with this mode.
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, the same setting as the setAntiAlias call below.
        Paint paint2 = new Paint(1);
        this.paint = paint2;
        this.maskPath = new Path();
        this.erasePath = new Path();
        this.outline = new KeyValueSet();
        this.ready = true;
        paint2.setAntiAlias(true);
        paint2.setColor(-16776961);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(1.0f);
    }

    public final boolean shouldClip() {
        // True only when a host view is attached, that view is a ViewGroup, and clipping has been
        // enabled; a plain View never clips.
        return this.hostView != null && hostView instanceof ViewGroup && this.clipEnabled;
    }
}
