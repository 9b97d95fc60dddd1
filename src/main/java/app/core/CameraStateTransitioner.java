/*
 * Schedules camera work through the inherited scheduler, either as runnables gated on an expected
 * camera state or as named state transitions. Each transition increments a counter, records its
 * target state, and attaches a completion listener that carries that counter's value.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

import java.util.concurrent.Callable;

public final class CameraStateTransitioner extends TaskExecutor {
    public int transitionCount;
    public CameraState currentState;
    public CameraState targetState;

    public CameraStateTransitioner(AdRequestConfig cam1Installer) {
        super(cam1Installer);
    }

    public final void enqueueRunnable(String tag, CameraState expectedState, Runnable runnable) {
        StateGatedRunnable job = new StateGatedRunnable(this, expectedState, runnable, 0);
        schedule(0L, tag, new TaskCallable4(job), true);
    }

    public final Task transitionTo(CameraState from, CameraState to, boolean schedule, Callable block) {
        int trxId = ++transitionCount;
        targetState = to;
        // A move is backward when the target is not at least the source state; for example,
        // PREVIEW to OFF is named "PREVIEW << OFF", while OFF to PREVIEW is named "OFF >>
        // PREVIEW".
        boolean backward = !to.isAtLeast(from);
        String name;
        if (backward) {
            name = from.name() + " << " + to.name();
        } else {
            name = from.name() + " >> " + to.name();
        }
        return this.schedule(0L, name, new TransitionCallable(this, from, name, to, block, backward), schedule).addOnCompleteListener(new MultiCallbackAdapter(this, trxId));
    }
}
