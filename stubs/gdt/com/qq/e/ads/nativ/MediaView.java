// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** Where a native ad's video plays. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
