/*
 * Turns device orientation readings into requested screen orientations on a video controller's
 * activity. Readings are handled at most once every 300 ms, and only while a controller is
 * attached and its activity is not finishing. The controller field ᇙ holds the last angle this
 * code applied: -1 for an unknown reading, or 0, 90 or 270 when a reading falls in the matching
 * band; readings between the bands change nothing. A band acts only when ᇙ does not already hold
 * its angle, so holding the device steady does not repeat the request.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public final class OrientationListener extends OrientationEventListener {
    public ControllerRef controller;
    public long lastChangeMillis;

    public OrientationListener(Context context) {
        super(context);
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        long currentMillis = System.currentTimeMillis();
        // Handle at most one orientation update every 300 ms
        if (currentMillis - lastChangeMillis < 300L) {
            return;
        }
        ControllerRef controllerRef = this.controller;
        if (controllerRef != null) {
            BaseVideoController controller = (BaseVideoController) controllerRef;
            Activity activity = controller.ရ;
            if (activity != null && !activity.isFinishing()) {
                int currentRotation = controller.ᇙ;
                // -1 is the platform value for an unknown orientation, such as a device lying
                // flat.
                if (orientation == -1) {
                    controller.ᇙ = -1;
                } else if (orientation > 350 || orientation < 10) {
                    if ((controller.ရ.getRequestedOrientation() != 0 || currentRotation != 0) && controller.ᇙ != 0) {
                        controller.ᇙ = 0;
                        Activity activityCopy = controller.ရ;
                        // Portrait is requested only when ժ is false and ช is true; otherwise only
                        // the stored angle changes.
                        if (!controller.ժ && controller.ช) {
                            activityCopy.setRequestedOrientation(1);
                            controller.ᇈ.ժ();
                        }
                    }
                } else if (orientation > 80 && orientation < 100) {
                    if ((controller.ရ.getRequestedOrientation() != 1 || currentRotation != 90) && controller.ᇙ != 90) {
                        controller.ᇙ = 90;
                        controller.ရ.setRequestedOrientation(8);
                        // After either landscape request, ᇈ.ᇈ() chooses between calling ရ(11) and
                        // ᇈ.ქ().
                        if (controller.ᇈ.ᇈ()) {
                            controller.ရ(11);
                        } else {
                            controller.ᇈ.ქ();
                        }
                    }
                } else if (orientation > 260 && orientation < 280 && ((controller.ရ.getRequestedOrientation() != 1 || currentRotation != 270) && controller.ᇙ != 270)) {
                    controller.ᇙ = 270;
                    controller.ရ.setRequestedOrientation(0);
                    if (controller.ᇈ.ᇈ()) {
                        controller.ရ(11);
                    } else {
                        controller.ᇈ.ქ();
                    }
                }
            }
        }
        // Updated after every reading that passes the 300 ms check, even when nothing changed or
        // no controller is set.
        lastChangeMillis = currentMillis;
    }
}
