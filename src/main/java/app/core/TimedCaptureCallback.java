/*
 * Capture step that drops its wrapped action once a time limit passes: setOwner stamps the start
 * time, and each completed capture checks the elapsed time.
 */
package app.core;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public final class TimedCaptureCallback extends CaptureStep {

    public long timeoutMillis;
    public long startTime;
    public CaptureAction callback;

    public TimedCaptureCallback(int mode) {
        super(mode);
    }

    @Override
    public final void onCaptureCompleted(final CaptureRequestBuilder request, final CaptureRequest result, final TotalCaptureResult totalResult) {
        super.onCaptureCompleted(request, result, totalResult);
        // Give up on the wrapped action once the timeout has elapsed
        if (!this.isFinished() && System.currentTimeMillis() > this.startTime + this.timeoutMillis) {
            this.callback.detach(request);
        }
    }

    @Override
    public final CaptureAction getCallback() {
        return this.callback;
    }

    @Override
    public final void setOwner(final CaptureSession owner) {
        // The clock starts before the parent attaches the owner, so the window counts from
        // attachment.
        this.startTime = System.currentTimeMillis();
        super.setOwner(owner);
    }
}
