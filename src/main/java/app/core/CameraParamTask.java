/*
 * Runnable that applies one float camera setting to a CameraController, choosing how the change is
 * written by its type: type 0 goes through the legacy Camera parameters, and any other type goes
 * through the binder's capture request.
 */
package app.core;

import android.hardware.Camera;

public final class CameraParamTask implements Runnable {
    public final int type;
    public final CameraController target;
    public final float value;

    public CameraParamTask(CameraController target, float value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        int t = this.type;
        float v = this.value;
        CameraController o = this.target;
        switch (t) {
            // Parameters are fetched, edited by applyValue, and written back only when applyValue
            // returns true, so an unchanged value skips setParameters.
            case 0: { AnimationHandle he = (AnimationHandle) o; Camera.Parameters p2 = he.camera.getParameters(); if (he.applyValue(p2, v)) { he.camera.setParameters(p2); } break; }
            // Any non-zero type casts the target to CameraBinder, so the type and the target's
            // class must match.
            default: { CameraBinder ob = (CameraBinder) o; if (ob.applyValue(ob.captureRequest, v)) { ob.commit(); } break; }
        }
    }
}
