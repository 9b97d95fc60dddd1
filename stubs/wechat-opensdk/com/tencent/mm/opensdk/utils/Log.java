// Stand-in for the WeChat OpenSDK's logger (com.tencent.mm.opensdk.utils.Log): writes to android.util.Log.
package com.tencent.mm.opensdk.utils;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
