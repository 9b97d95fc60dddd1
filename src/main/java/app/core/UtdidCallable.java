/*
 * Fetches a utdid string for context through Base64Util.getUtdid. If the lookup throws any
 * Throwable, it reports the thrown class name through CommonUtils.recordInfo with tracker and
 * returns an empty string instead of propagating the failure.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * 带有异常处理的 Callable
 */
public final class UtdidCallable implements Callable {

    // Context 是一个 Android 系统的类。
    public final Context context;

    public final AdLoadCallback tracker;

    public UtdidCallable(Context context, AdLoadCallback tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    @Override
    public Object call() throws Exception {
        try {
            return Base64Util.getUtdid(context);
        }
        // 捕获异常
        catch (Throwable e) {
            String md5 = e.getClass().getName();
            CommonUtils.recordInfo(tracker, "third", "GetUtdidEx", md5);
            return "";
        }
    }

}
