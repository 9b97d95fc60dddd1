/*
 * Adapts the camera shutter callback to a ShutterListener. It logs the event at level 1, then
 * calls notifyShutter(true).
 */
package app.core;

import android.hardware.Camera;

public final class ShutterCallbackAdapter implements Camera.ShutterCallback {

  public final ShutterListener listener;

  public ShutterCallbackAdapter(ShutterListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onShutter() {
    CameraLog.logger.log(1, new Object[]{"take(): got onShutter callback."});
    listener.notifyShutter(true);
  }
}
