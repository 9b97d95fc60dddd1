/*
 * Carries the PhotoViewActivity it was built with. Because it declares no methods, every method of
 * the three interfaces it implements must come from their defaults.
 */
package app.core;

import com.garrilix.tool2.base.module.magnifier.photo.PhotoViewActivity;

public final class PhotoViewCallbacks implements PhotoViewCallback, ActivityCallback, MarkerInterface4 {
    public final PhotoViewActivity activity;

    public PhotoViewCallbacks(PhotoViewActivity activity) {
        this.activity = activity;
    }
}
