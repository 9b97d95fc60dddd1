/*
 * Background task whose work depends on taskType: it checks for a device id provider app, content
 * provider or system flag, or builds a thread pool. For the probes, params[0] must be a Context.
 * Each probe returns a Boolean that is false when the lookup fails or throws, so callers get an
 * answer instead of an exception.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DeviceIdProbeTask extends BackgroundTask2 {
    // 0: Huawei ID, 1: Meizu OpenID, 2: system flag, 3: HeyTap OpenID, else: thread pool
    public final int taskType;

    public DeviceIdProbeTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        boolean found = false;
        int i = this.taskType;
        if (i == 0) {
            Context context = (Context) params[0];
            PackageManager mPm = context.getPackageManager();
            try {
                // A missing package makes getPackageInfo throw, and the catch turns that into
                // false.
                found = mPm.getPackageInfo("com.huawei.hwid", 128) != null;
            } catch (Throwable ignored) {
            }
            return Boolean.valueOf(found);
        } else if (i == 1) {
            try {
                Context context = (Context) params[0];
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    found = packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
                }
            } catch (Exception ignored) {
            }
            return found;
        } else if (i != 2) {
            if (i != 3) {
                // Core size is half the processor count, truncated, so 8 processors give 4 and 1
                // processor gives 0. A SynchronousQueue holds no tasks, so each task that finds no
                // idle thread starts a new one, up to Integer.MAX_VALUE, and idle threads beyond
                // the core end after 30 seconds.
                return new ThreadPoolExecutor((int) (ThreadPoolHolder.processorCount * 0.5d), Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue());
            }
            try {
                Context context = (Context) params[0];
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                if (packageInfo == null) {
                    found = false;
                } else if (packageInfo.getLongVersionCode() >= 1) {
                    found = true;
                }
                return Boolean.valueOf(found);
            } catch (Exception ignored) {
                return false;
            }
        } else {
            // True only when the flag is exactly "1": vivo's id-service flag, as VivoOaidProvider reads it.
            return "1".equals(RomDetector.getSystemProperty("persist.sys.identifierid.supported"));
        }
    }

    /**
     * The second argument is ignored; this builds the same task as the one-argument constructor.
     */
    public DeviceIdProbeTask(int taskType, int extra) {
        this.taskType = taskType;
    }

}
