// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the adapter's log, to android.util.Log.
package com.bytedance.msdk.adapter.gdt.base.utils;

import android.util.Log;

/** The adapter's log. */
public final class MediationApiLog {
    private MediationApiLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
