/*
 * Runnable that holds a loader call's arguments so the call can run later. When run, it forwards
 * the context, type and forced flag to next_load, then saves a debug record under this class's
 * name.
 */
package app.core;

import android.content.Context;

public final class DelayedLoadTask implements Runnable {

    public final Loader loader;
    public final Context context;
    public final int type;
    public final boolean forced;

    public DelayedLoadTask(Loader loader, Context context, int type, boolean forced) {
        this.loader = loader;
        this.context = context;
        this.type = type;
        this.forced = forced;
    }

    @Override
    public void run() {
        loader.next_load(context, type, forced);
        ThreadUtils.saveDebugRecord(DelayedLoadTask.class.getName(),context);
    }
}
