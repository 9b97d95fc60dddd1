/*
 * Camera capture action with two modes chosen by the constructor. Mode 1 wraps a list of child
 * actions and forwards each capture callback to every child that has not finished. Mode 0 waits
 * for one completed capture, marks its own state with Integer.MAX_VALUE and completes a task.
 * Because session and values mean different things in each mode, every callback branches on kind
 * before casting them.
 */
package app.core;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// kind 0 completes a task once the capture finishes; kind 1 forwards events to every unfinished action.
public final class StepSequence extends CaptureAction {
    /**
     * Set only by the constructors and never changed; 1 for the list form and 0 for the builder
     * and task form.
     */
    public final int kind;
    /**
     * Holds a copy of the child list in mode 1, or the request builder in mode 0.
     */
    public final Object session;
    /**
     * Holds the child list that callbacks iterate in mode 1, or the TaskCompletionSource in mode
     * 0.
     */
    public final Object values;

    public StepSequence(List list) {
        this.kind = 1;
        // Copies are taken so later changes to the caller's list do not alter which children
        // receive callbacks.
        this.values = new ArrayList(list);
        this.session = new ArrayList(list);
        // Every child is given a StateListenerWrapper referring to this sequence before any
        // callback can arrive.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((CaptureAction) it.next()).addListener(new StateListenerWrapper(this, 2));
        }
    }

    public StepSequence(CaptureRequestBuilder captureRequestBuilder, TaskCompletionSource taskCompletionSource) {
        this.kind = 0;
        this.session = captureRequestBuilder;
        this.values = taskCompletionSource;
    }

    @Override
    public final void onCaptureCompleted(CaptureRequestBuilder captureRequestBuilder, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        switch (this.kind) {
            case 0:
                // The state is set before the task completes. trySetResult returns false instead
                // of throwing if the task was already completed.
                setState(Integer.MAX_VALUE);
                ((TaskCompletionSource) this.values).trySetResult((Object) null);
                return;
            default:
                // Only unfinished children are called, so a child that has finished stops
                // receiving completion events; the sequence's own state is not changed here.
                for (CaptureAction captureAction : (List<CaptureAction>) this.values) {
                    if (!captureAction.isFinished()) {
                        captureAction.onCaptureCompleted(captureRequestBuilder, captureRequest, totalCaptureResult);
                    }
                }
                return;
        }
    }

    @Override
    public final void onCaptureProgressed(CaptureRequestBuilder captureRequestBuilder, CaptureRequest captureRequest, CaptureResult captureResult) {
        switch (this.kind) {
            case 1:
                for (CaptureAction captureAction : (List<CaptureAction>) this.values) {
                    if (!captureAction.isFinished()) {
                        captureAction.onCaptureProgressed(captureRequestBuilder, captureRequest, captureResult);
                    }
                }
                return;
            default:
                // Mode 0 ignores progress and waits only for the completed result.
                return;
        }
    }

    @Override
    public final void onCaptureStarted(CaptureRequestBuilder captureRequestBuilder, CaptureRequest captureRequest) {
        switch (this.kind) {
            case 1:
                // Both modes run the base start handling first; only mode 1 then forwards the
                // start to its unfinished children.
                super.onCaptureStarted(captureRequestBuilder, captureRequest);
                for (CaptureAction captureAction : (List<CaptureAction>) this.values) {
                    if (!captureAction.isFinished()) {
                        captureAction.onCaptureStarted(captureRequestBuilder, captureRequest);
                    }
                }
                return;
            default:
                super.onCaptureStarted(captureRequestBuilder, captureRequest);
                return;
        }
    }

    @Override
    public final void onDetach(CaptureSession captureSession) {
        switch (this.kind) {
            case 1:
                for (CaptureAction captureAction : (List<CaptureAction>) this.values) {
                    if (!captureAction.isFinished()) {
                        captureAction.onDetach(captureSession);
                    }
                }
                return;
            default:
                // In mode 0 detaching does nothing.
                return;
        }
    }

    @Override
    public final void setOwner(CaptureSession captureSession) {
        switch (this.kind) {
            case 1:
                // The owner is stored on the sequence and then given to each child that has not
                // finished.
                this.owner = captureSession;
                for (CaptureAction captureAction : (List<CaptureAction>) this.values) {
                    if (!captureAction.isFinished()) {
                        captureAction.setOwner(captureSession);
                    }
                }
                return;
            default:
                this.owner = captureSession;
                return;
        }
    }
}
