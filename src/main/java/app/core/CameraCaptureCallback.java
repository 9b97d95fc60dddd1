/*
 * Relays camera2 capture callbacks to every CaptureAction in the binder's actions list, passing
 * the binder in place of the session. The list must be a CopyOnWriteArrayList; each loop walks a
 * snapshot, so actions added or removed during a callback do not break the iteration.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {

    public final CameraBinder binder;

    public CameraCaptureCallback(CameraBinder cameraBinder) {
        this.binder = cameraBinder;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        // Stored before the actions run, so any action reading lastResult already sees this
        // frame's result.
        this.binder.lastResult = totalCaptureResult;
        for (CaptureAction action : (CopyOnWriteArrayList<CaptureAction>) this.binder.actions) {
            action.onCaptureCompleted(this.binder, captureRequest, totalCaptureResult);
        }
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult) {
        for (CaptureAction action : (CopyOnWriteArrayList<CaptureAction>) this.binder.actions) {
            action.onCaptureProgressed(this.binder, captureRequest, captureResult);
        }
    }

    @Override
    public final void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long j, long j2) {
        for (CaptureAction action : (CopyOnWriteArrayList<CaptureAction>) this.binder.actions) {
            action.onCaptureStarted(this.binder, captureRequest);
        }
    }
}
