/*
 * A capture action that, once attached to a session, builds an optional metering region and hands
 * it to a subclass hook.
 */
package app.core;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

public abstract class CameraCallback extends CaptureAction {
  public abstract void setMeteringRegion(CaptureSession session, MeteringRectangle meteringRectangle);

  @Override
  public final void setOwner( CaptureSession session) {
    // The session is stored before the hook runs, so subclasses can already rely on it.
    this.session = session;
    MeteringRectangle meteringRectangle = null;
    // The only constructor sets the flag to true, so the region spans the sensor's active array,
    // with an empty Rect as fallback. When the flag is false, null is passed instead.
    if (useSensorArray) {
      Rect sensorRect = (Rect) getValueOr( CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect());
      meteringRectangle = new MeteringRectangle(sensorRect, MeteringRectangle.METERING_WEIGHT_DONT_CARE);
    }
    setMeteringRegion(session, meteringRectangle);
  }

  public final boolean useSensorArray;

  public CameraCallback() {
    useSensorArray = true;
  }

}
