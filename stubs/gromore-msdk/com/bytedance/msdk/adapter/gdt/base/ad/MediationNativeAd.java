// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the loader base that the copied GDT adapter internals extend and report to.
package com.bytedance.msdk.adapter.gdt.base.ad;

import android.util.SparseArray;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import java.util.function.Function;

/** A native ad the GDT adapter hands GroMore: its loader and GroMore's bridge. */
public abstract class MediationNativeAd extends AdnAdapterBaseFunction {
    protected final MediationAdLoaderBaseFunction loader;
    protected final Function bridge;

    public MediationNativeAd(MediationAdLoaderBaseFunction loader, Function bridge) {
        this.loader = loader;
        this.bridge = bridge;
    }

    @Override
    public SparseArray get() {
        return new SparseArray();
    }
}
