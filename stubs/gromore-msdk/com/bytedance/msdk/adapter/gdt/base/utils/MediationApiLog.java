// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the loader base that the copied GDT adapter internals extend and report to.
package com.bytedance.msdk.adapter.gdt.base.utils;

import android.util.Log;

/** The adapter's log. */
public final class MediationApiLog {
    private MediationApiLog() {
    }

    public static void i(String message) {
        Log.i("TMe", String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
