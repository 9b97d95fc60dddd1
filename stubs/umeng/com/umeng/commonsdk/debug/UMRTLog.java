// Stand-in for Umeng's UMRTLog (com.umeng.commonsdk.debug): writes to the Android log.
package com.umeng.commonsdk.debug;

import android.util.Log;

public class UMRTLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
