/*
 * Converts view positions for the legacy Camera API. mapPoint transforms single points using the
 * view size and a rotation angle, both fixed at construction; mapRegion rounds a float rectangle
 * into a Camera.Area with the given weight.
 */
package app.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;

public final class CameraPointTransformer implements ViewportMapper {

    public static final Logger3 LOG = Logger3.create(CameraPointTransformer.class.getSimpleName());
    public final int rotationDegrees;
    public final GridSize viewSize;

    public CameraPointTransformer(CameraOrientation orientation, GridSize viewSize) {
        // The sensor-to-view offset is negated, so an offset of 90 stores -90 here.
        this.rotationDegrees = -orientation.computeOffset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE);
        this.viewSize = viewSize;
    }

    @Override
    public final Object mapRegion(RectF region, int weight) {
        Rect rect = new Rect();
        // round takes each edge to the nearest integer, so a left edge of -499.6 becomes -500.
        region.round(rect);
        return new Camera.Area(rect, weight);
    }

    @Override
    public final PointF mapPoint(PointF point) {
        // scale view coordinates to the camera's -1000..1000 range, then rotate into sensor orientation
        PointF scaled = new PointF();
        float x = point.x;
        GridSize size = this.viewSize;
        // Example: with width 1000, x 250 gives 250 / 1000 * 2000 - 1000 = -500; x 0 maps to -1000
        // and x equal to the width maps to 1000.
        scaled.x = x / size.width * 2000.0F + -1000.0F;
        scaled.y = point.y / size.height * 2000.0F + -1000.0F;
        PointF rotated = new PointF();
        double radians = this.rotationDegrees * Math.PI / 180.0D;
        double scaledX = scaled.x;
        double cos = Math.cos(radians);
        double scaledY = scaled.y;
        double sin = Math.sin(radians);
        // Standard 2D rotation: at 90 degrees (cos 0, sin 1) the scaled point (-500, 500) becomes
        // (-500 * 0 - 500 * 1, -500 * 1 + 500 * 0) = (-500, -500).
        rotated.x = (float) (scaledX * cos - scaledY * sin);
        rotated.y = (float) ((double) scaled.x * Math.sin(radians) + (double) scaled.y * Math.cos(radians));
        LOG.getClass();
        Logger3.log(1, new Object[]{"scaled:", scaled, "rotated:", rotated});
        return rotated;
    }
}
