// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the base of an ad the GDT adapter hands GroMore.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;
import java.util.function.Function;

/** An ad the GDT adapter hands GroMore: GroMore's side of it, and the price it was given. */
public class MediationBaseAdBridge {
    /** GroMore's ad: the adapter tells it the ad's events. */
    public Function<SparseArray<Object>, Object> mGMAd;
    protected double cpm;

    /** The price GroMore gave this ad (none unless it was set). */
    public double getCpm() { return cpm; }
}
