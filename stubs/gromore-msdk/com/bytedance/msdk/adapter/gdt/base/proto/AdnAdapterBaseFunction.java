// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the base the copied GDT adapter internals extend.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

/** What GroMore asks of an ADN ad: values by function id, and the ad's own values. */
public abstract class AdnAdapterBaseFunction {
    public abstract Object applyFunction(int funcId, SparseArray params, Class resultType);

    public abstract SparseArray get();
}
