/*
 * Runs a wrapped Runnable only if the transitioner's current camera state is at least the required
 * state when run() executes; otherwise the task does nothing. Both kind values apply the same
 * check, so kind does not change what happens.
 */
package app.core;

import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

public final class StateGatedRunnable implements Runnable {
    public final int kind;

    public final Runnable runnable;
    public final CameraState state;
    public final CameraStateTransitioner transitioner;

    public StateGatedRunnable(CameraStateTransitioner cameraStateTransitioner, CameraState cameraState, Runnable runnable, int i) {
        this.kind = i;
        this.transitioner = cameraStateTransitioner;
        this.state = cameraState;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Runnable runnable = this.runnable;
        CameraState cameraState = this.state;
        CameraStateTransitioner cameraStateTransitioner = this.transitioner;
        switch (i) {
            case 0:
                // The state is read when the task runs, not when it was created, so a state change
                // in between decides whether the wrapped task runs.
                if (cameraStateTransitioner.currentState.isAtLeast(cameraState)) {
                    runnable.run();
                    return;
                }
                return;
            default:
                if (cameraStateTransitioner.currentState.isAtLeast(cameraState)) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
