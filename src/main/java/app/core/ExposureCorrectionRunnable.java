/*
 * Runnable that applies a queued exposure-correction change to a camera capture request and can
 * also tell listeners about it. It asks the builder to update exposure from its current
 * exposureState and the stored sensorRatio. It re-applies the request only if that update returns
 * true. Then, when notify is set, it logs and posts a notifier carrying the stored value, values
 * and points to the camera view's UI handler.
 */
package app.core;

import android.graphics.PointF;

public final class ExposureCorrectionRunnable implements Runnable {
    public final CaptureRequestBuilder controller;
    public final float sensorRatio;
    public final boolean notify;
    public final float valueBeforeUpdate;
    public final float[] values;
    public final PointF[] points;

    public ExposureCorrectionRunnable(CaptureRequestBuilder captureRequestBuilder, float sensorRatio, boolean notify, float valueBeforeUpdate, float[] values, PointF[] points) {
        this.controller = captureRequestBuilder;
        this.sensorRatio = sensorRatio;
        this.notify = notify;
        this.valueBeforeUpdate = valueBeforeUpdate;
        this.values = values;
        this.points = points;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CaptureRequestBuilder captureRequestBuilder = this.controller;
        if (captureRequestBuilder.updateExposure(captureRequestBuilder.exposureState, this.sensorRatio)) {
            captureRequestBuilder.applyRequest();
            if (this.notify) {
                EventSource eventSource = (EventSource) captureRequestBuilder.eventSource;
                Object[] message = new Object[2];
                message[0] = "dispatchOnExposureCorrectionChanged";
                float value = this.valueBeforeUpdate;
                message[1] = value;
                eventSource.logger.getClass();
                CameraLog.log(1, message);
                // Posting runs the listener callbacks on the UI handler's thread rather than the
                // thread running this task.
                eventSource.cameraView.uiHandler.post(new ExposureChangedNotifier(eventSource, value, this.values, this.points));
            }
        }
    }
}
