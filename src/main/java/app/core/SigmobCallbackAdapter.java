/*
 * Adapts one target to two SDK callback interfaces by casting it differently per callback:
 * download progress calls a() on it as g, and readiness passes it, as z, with both received
 * objects to a static method of z.
 */
package app.core;

import android.view.KeyEvent;

import com.sigmob.sdk.base.views.ae;
import com.sigmob.sdk.base.views.g;
import com.sigmob.sdk.base.views.z;
import com.sigmob.sdk.mraid.h;
import com.sigmob.sdk.mraid.v;

public final class SigmobCallbackAdapter implements ae.a_2, h.b {
    public final KeyEvent.Callback target;

    public SigmobCallbackAdapter(KeyEvent.Callback target) {
        this.target = target;
    }

    @Override
    public final void onApkDownloadProcess() {
        ((g) this.target).a();
    }

    @Override
    public final void onReady(v mraidObject, com.sigmob.sdk.base.common.v commonObject) {
        z.ඇ((z) this.target, mraidObject, commonObject);
    }
}
