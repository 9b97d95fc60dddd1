// Stand-in for the Sigmob SDK's logger (com.czhj.sdk.logger.SigmobLog): writes to android.util.Log.
package com.czhj.sdk.logger;

public final class SigmobLog {
    private SigmobLog() {
    }

    public static void e(String msg) {
        android.util.Log.e("sigmob", msg);
    }
}
