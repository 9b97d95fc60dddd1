/*
 * Callable that runs the execute task of an AppLogs source only when the source's CameraController
 * session exists and reports ready; otherwise it returns an already canceled task.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public final class DeferredTaskCall implements Callable {
    public final AppLogs source;

    public DeferredTaskCall(AppLogs appLogs) {
        this.source = appLogs;
    }

    @Override // java.util.concurrent.Callable
    public final Task<Void> call() {
        AppLogs appLogs = this.source;
        // The source is cast to CameraController, so the source passed in must be a
        // CameraController for this check to run.
        if (((CameraController) appLogs).session == null || !((CameraController) appLogs).session.isReady()) {
            return Tasks.forCanceled();
        }
        return appLogs.execute();
    }
}
