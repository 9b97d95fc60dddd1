/*
 * Callable that starts the camera engine only when a camera exists for the configured facing.
 * Otherwise it logs at level 3 and throws CameraException with code 6.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.otaliastudios.cameraview.CameraException;

import java.util.concurrent.Callable;

public final class StartEngineCallable implements Callable<Task<CameraResult>> {
    public final AppLogs engine;

    public StartEngineCallable(AppLogs logs) {
        this.engine = logs;
    }

    @Override
    public Task<CameraResult> call() {
        AppLogs logs = this.engine;
        // The AppLogs instance is cast to CameraController to read facing, so anything else passed
        // in throws ClassCastException.
        if (logs.hasCamera(((CameraController) logs).facing)) {
            return logs.startEngine();
        }
        EngineLogger.log(3, new Object[]{"onStartEngine:", "No camera available for facing", ((CameraController) logs).facing});
        throw new CameraException(6);
    }
}
