package core;

import android.os.Handler;

import com.garrilix.fingerprint.DebugDumpCallbackAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.FingerprintCollector;

/**
 * One request on the fingerprint collector's worker thread: kind 2 is a debug dump, any other kind
 * a fingerprint report. When it ends, it frees its pending slot.
 */
public final class WorkerTask implements Runnable {
    public final FingerprintCollector collector;
    public final Object adapter;
    public final AtomicBoolean delivered;
    public final Handler workerHandler;
    public final int kind;

    public WorkerTask(FingerprintCollector collector, Object adapter, AtomicBoolean delivered, Handler workerHandler, int kind) {
        this.collector = collector;
        this.adapter = adapter;
        this.delivered = delivered;
        this.workerHandler = workerHandler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (kind == 2) {
                collector.runDebugDump((DebugDumpCallbackAdapter) adapter, delivered);
            } else {
                collector.runFingerprint((ResultCallback) adapter, delivered);
            }
        } finally {
            collector.taskDone(workerHandler);
        }
    }
}
