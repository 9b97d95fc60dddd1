// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** Where a native ad's video plays. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
