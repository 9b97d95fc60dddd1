/*
 * Listens for device orientation changes, snaps the sensor angle to a quarter turn and, when that
 * value changes, pushes the new rotation into a CameraView. The last rotation is stored on the
 * shared DisplayRotationTracker, so only real changes are logged and forwarded. The view's
 * orientation holder receives either the device rotation or a value derived from the sensor
 * offset. A TaskRunnable carrying the combined rotation is then posted through the view.
 */
package app.core;

import android.content.Context;
import android.view.OrientationEventListener;

import com.otaliastudios.cameraview.CameraView;

public final class OrientationTracker extends OrientationEventListener {
   public final DisplayRotationTracker tracker;

   public OrientationTracker(DisplayRotationTracker tracker, Context context) {
      super(context, 3);
      this.tracker = tracker;
   }

   @Override
   public final void onOrientationChanged(int orientation) {
      DisplayRotationTracker tracker = this.tracker;
      // Snap the sensor angle to 0, 90, 180 or 270; an unknown angle keeps the last known rotation.
      int rotation = 0;
      if (orientation == -1) {
         int last = tracker.lastRotation;
         if (last != -1) {
            rotation = last;
         }
      } else if (orientation < 315 && orientation >= 45) {
         if (orientation >= 45 && orientation < 135) {
            rotation = 90;
         } else if (orientation >= 135 && orientation < 225) {
            rotation = 180;
         } else if (orientation >= 225 && orientation < 315) {
            rotation = 270;
         }
      }

      // The new value is compared with the stored one, so repeated readings within the same
      // quarter trigger nothing.
      if (rotation != tracker.lastRotation) {
         tracker.lastRotation = rotation;
         Object[] logArgs = new Object[]{"onDeviceOrientationChanged", rotation};
         EventSource listener = tracker.listener;
         listener.source.getClass();
         Logger2.log(1, logArgs);
         CameraView view = listener.view;
         int sensorOffset = view.؋.sensorOffset;
         CameraOrientation cameraOrientation;
         if (!view.ရ) {
            // For example, a sensor offset of 90 gives (360 - 90) % 360 = 270, and an offset of 0
            // gives 0 rather than 360.
            int displayRotation = (360 - sensorOffset) % 360;
            cameraOrientation = view.ሶ.orientation;
            cameraOrientation.getClass();
            CameraOrientation.applyRotation(displayRotation);
            cameraOrientation.rotation = displayRotation;
            cameraOrientation.notifyChanged();
         } else {
            cameraOrientation = view.ሶ.orientation;
            cameraOrientation.getClass();
            CameraOrientation.applyRotation(rotation);
            cameraOrientation.rotation = rotation;
            cameraOrientation.notifyChanged();
         }

         // For example, device rotation 270 with an offset of 180 gives 450 % 360 = 90.
         int combinedRotation = (rotation + sensorOffset) % 360;
         view.ر.post(new TaskRunnable(combinedRotation, 12, listener));
      }

   }
}
