/*
 * Immutable holder for one PhotoViewActivity reference, passed in at construction.
 */
package app.core;

import com.garrilix.tool2.base.module.magnifier.photo.PhotoViewActivity;

public final class PhotoActivityHolder {
    public final PhotoViewActivity activity;
    public PhotoActivityHolder(PhotoViewActivity a) { this.activity = a; }
}
