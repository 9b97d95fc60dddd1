// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), not served by any registry:
// debug log.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {
    public static void logDebug(String msg) {
        Log.d("OSS", String.valueOf(msg));
    }
}
