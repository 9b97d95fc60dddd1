/*
 * Applies an auto-white-balance metering rectangle to the camera capture request when the camera
 * reports AWB region support, then sets this step's state to Integer.MAX_VALUE.
 */
package app.core;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

public final class AwbMeteringListener extends AutoFocusRegionCallback {
  public static final Logger3 LOG = Logger3.create(AwbMeteringListener.class.getSimpleName());

  @Override
  public final void setMeteringRegion(MarkerType callback, MeteringRectangle meteringRectangle) {
    Object[] messages = {"onStarted:", "with area:", meteringRectangle};
    Logger3.log(2, messages);
    // With the fallback of 0, the region is set only when the camera reports at least one AWB
    // region.
    int intValue = (Integer) getValueOr(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
    if (meteringRectangle != null && intValue > 0) {
      // The callback is cast to CameraBinder, so any other MarkerType passed here throws
      // ClassCastException.
      CameraBinder binder = (CameraBinder) callback;
      binder.builder.set(CaptureRequest.CONTROL_AWB_REGIONS, new MeteringRectangle[]{meteringRectangle});
      binder.applyBuilder();
    }
    // Reached on every call, including a null rectangle or zero regions, so the step ends the same
    // way whether or not a region was applied.
    setState(Integer.MAX_VALUE);
  }
}
