// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: it keeps whether a failed load was reported.
package com.bytedance.msdk.adapter.gdt.base;

/** One ADN load GroMore hands its GDT adapter: where its failure is reported. */
public abstract class MediationAdLoaderBaseFunction {
    private boolean notifiedFail;

    public void notifyAdFailed(int code, String message) {
        notifiedFail = true;
    }

    /** Whether a failed load has been reported. */
    public boolean hasNotifyFail() { return notifiedFail; }
}
