// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: it keeps what the adapter's SDK start reported.
package com.bytedance.msdk.adapter.gdt;

/** The GDT adapter's configuration: told how the GDT SDK start went. */
public class GdtAdapterConfiguration {
    private int initResult = -1;
    private long initStart;
    private long initEnd;

    /** The SDK start's result (1 started, 0 failed) and when it began and ended. */
    public void notifyInitTime(int result, long start, long end) {
        initResult = result;
        initStart = start;
        initEnd = end;
    }
}
