/*
 * Base for a camera capture step that attaches to a CaptureRequestBuilder, reacts to its capture
 * callbacks and reports state changes to registered callbacks. start registers the action and
 * binds at once, or waits for the next onCaptureStarted while no camera session is open. State
 * Integer.MAX_VALUE means completed: the action leaves the builder's list and runs onFinished, and
 * abort forces that state after onDetach. Each CaptureSession passed in is cast to
 * CaptureRequestBuilder.
 */
package app.core;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;

public abstract class CaptureAction {

    public final ArrayList<ResultCallback6> callbacks = new ArrayList<>();

    /**
     * Set by start when the builder has no session yet; cleared on the first onCaptureStarted or
     * by abort.
     */
    public boolean pendingStart;

    public CaptureSession owner;

    public int state;

    public void setOwner(CaptureSession captureSession) {
        this.owner = captureSession;
    }

    public final void setState(int i) {
        // Setting the current state again is a no-op, so callbacks fire only on real changes.
        if (i != this.state) {
            this.state = i;
            for (ResultCallback6 callback : this.callbacks) {
                callback.onResult(this, this.state);
            }
            // 2147483647 equals Integer.MAX_VALUE, the completed state tested by isCompleted.
            if (this.state == 2147483647) {
                ((CaptureRequestBuilder) this.owner).actions.remove(this);
                onFinished(this.owner);
            }
        }
    }

    public void onCaptureStarted(CaptureRequestBuilder captureRequestBuilder, CaptureRequest captureRequest) {
        if (this.pendingStart) {
            setOwner(captureRequestBuilder);
            this.pendingStart = false;
        }
    }

    public void onCaptureCompleted(CaptureRequestBuilder captureRequestBuilder, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
    }

    public void onCaptureProgressed(CaptureRequestBuilder captureRequestBuilder, CaptureRequest captureRequest, CaptureResult captureResult) {
    }

    public void onFinished(CaptureSession captureSession) {
    }

    public void onDetach(CaptureSession captureSession) {
    }

    public final boolean isCompleted() {
        return this.state == Integer.MAX_VALUE;
    }

    public final void start(CaptureSession captureSession) {
        this.owner = captureSession;
        CaptureRequestBuilder captureRequestBuilder = (CaptureRequestBuilder) captureSession;
        if (!captureRequestBuilder.actions.contains(this)) {
            captureRequestBuilder.actions.add(this);
        }
        // Without an open session the start is deferred to the next capture.
        if (captureRequestBuilder.session != null) {
            setOwner(captureSession);
        } else {
            this.pendingStart = true;
        }
    }

    public final void abort(CaptureSession captureSession) {
        CaptureRequestBuilder captureRequestBuilder = (CaptureRequestBuilder) captureSession;
        captureRequestBuilder.actions.remove(this);
        // Skipping an already completed action avoids a second onDetach and a second onFinished.
        if (!isCompleted()) {
            onDetach(captureRequestBuilder);
            setState(Integer.MAX_VALUE);
        }
        this.pendingStart = false;
    }

    public final void addCallback(ResultCallback6 callback) {
        // A new callback immediately receives the current state; adding the same callback twice
        // does nothing.
        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
            callback.onResult(this, this.state);
        }
    }

    /**
     * Returns the fallback when the owner's characteristics have no value for the key; needs an
     * owner set by start first.
     */
    public final Object readCharacteristic(CameraCharacteristics.Key key, Object obj) {
        Object obj2 = ((CaptureRequestBuilder) this.owner).characteristics.get(key);
        return obj2 != null ? obj2 : obj;
    }
}
