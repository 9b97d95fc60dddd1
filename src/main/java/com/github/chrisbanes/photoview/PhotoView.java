// Stand-in for PhotoView (chrisbanes, com.github.chrisbanes.photoview), not served by any registry:
// the zoomable image view. Its attacher is the copy the tree holds (app.core.ImageZoomAttacher), so
// this file builds with it rather than under stubs/.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.ActivityCallback;
import app.core.ImageZoomAttacher;
import app.core.MarkerInterface4;
import app.core.PhotoViewCallback;

public class PhotoView extends AppCompatImageView {
    public ImageZoomAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new ImageZoomAttacher(this);
        // The attacher draws through the image matrix.
        super.setScaleType(ScaleType.MATRIX);
    }

    public ImageZoomAttacher getAttacher() {
        return attacher;
    }

    public float getMinimumScale() {
        return attacher.minScale;
    }

    public float getMaximumScale() {
        return attacher.maxScale;
    }

    public void setMaximumScale(float maximumScale) {
        attacher.maxScale = maximumScale;
    }

    public void setOnScaleChangeListener(PhotoViewCallback listener) {
        attacher.listener = listener;
    }

    public void setOnMatrixChangeListener(ActivityCallback listener) {
        attacher.photoTapListener = listener;
    }

    public void setOnViewDragListener(MarkerInterface4 listener) {
        attacher.callback = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        attacher.clickListener = l;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        attacher.longClickListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets a drawable before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }
}
