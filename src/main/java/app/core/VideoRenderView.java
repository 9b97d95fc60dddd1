/*
 * Contract for a video render surface: exposes its View and takes the scale type and rotation as
 * ints.
 */
package app.core;

import android.view.View;

public interface VideoRenderView {
    View getView();

    void setScaleType(int i);

    void setVideoRotation(int i);
}
