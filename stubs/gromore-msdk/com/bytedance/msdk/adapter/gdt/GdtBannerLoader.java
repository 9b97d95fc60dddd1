// Stand-in for GroMore's GDT adapter bridge (com.bytedance.msdk.adapter.gdt): not served by any registry.
// Plain: the loader base that the copied GDT adapter internals extend and report to.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

/** The GDT adapter's loader of its kind of ad. */
public class GdtBannerLoader extends MediationAdLoaderBaseFunction {
}
