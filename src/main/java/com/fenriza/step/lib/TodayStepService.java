package com.fenriza.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The step counter's service (its name tags the step counter's wake lock, ErrorReporter.acquireWakeLock).
 * Hosting StepCounter and the SportStepStub binder is the step job's (tools) to add.
 */
public class TodayStepService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
