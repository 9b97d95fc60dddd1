/*
 * Seek bar listener that zooms a PhotoViewActivity's photo view as the user drags. Only changes
 * made by the user act. The progress divided by the bar's max, times zoomRange, gives a scale.
 * That scale is clamped to the view's minimum and maximum scale and applied without animation
 * around a pivot. Starting a touch sets the activity's hasLoaded flag, and stopping the touch
 * clears it.
 */
package app.core;

import android.graphics.RectF;
import android.view.View;
import android.widget.SeekBar;

import com.garrilix.tool2.base.module.magnifier.photo.PhotoViewActivity;
import com.garrilix.tool2.databinding.Tool2ScanActivityPhotoBinding;

import java.util.Objects;

public final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoViewActivity activity;
    public final float zoomRange;

    public ZoomSeekListener(PhotoViewActivity photoViewActivity, float f) {
        this.activity = photoViewActivity;
        this.zoomRange = f;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (z) {
            PhotoViewActivity photoViewActivity = this.activity;
            // Example: progress 50 of max 100 with zoomRange 4 gives scale 2. The float cast on
            // the progress keeps the division from truncating to 0.
            float max = (float) i / ((Tool2ScanActivityPhotoBinding) photoViewActivity.getMDatabind()).seekBar.getMax() * this.zoomRange;
            float minimumScale = ((Tool2ScanActivityPhotoBinding) photoViewActivity.getMDatabind()).photoView.getMinimumScale();
            float maximumScale = ((Tool2ScanActivityPhotoBinding) photoViewActivity.getMDatabind()).photoView.getMaximumScale();
            // Clamping before setScale keeps the requested scale within the view's limits. For
            // example, progress 0 asks for the minimum scale, not scale 0.
            if (max < minimumScale) {
                max = minimumScale;
            }
            if (max > maximumScale) {
                max = maximumScale;
            }
            RectF visibleRect = ((Tool2ScanActivityPhotoBinding) photoViewActivity.getMDatabind()).photoView.getAttacher().getVisibleRect();
            ImageZoomAttacher imageZoomAttacher = ((Tool2ScanActivityPhotoBinding) photoViewActivity.getMDatabind()).photoView.attacher;
            View imageView = imageZoomAttacher.imageView;
            // The pivot is getRight() / 2 and getBottom() / 2 using integer division. That is the
            // view's midpoint when its left and top edges are at 0.
            imageZoomAttacher.setScale(max, imageView.getRight() / 2, imageView.getBottom() / 2, false);
            Objects.toString(visibleRect);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.hasLoaded = true;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.hasLoaded = false;
    }
}
