package app.core;

import com.sigmob.sdk.base.common.ad;
import com.sigmob.sdk.mraid.h;
import com.sigmob.sdk.nativead.b;
import com.sigmob.sdk.nativead.q;
import com.sigmob.sdk.nativead.y;
import com.sigmob.sdk.nativead.z;

import java.util.List;

public final class DelegateListener implements h.e, ad.a_2, q.e {
    public final Object target;

    public DelegateListener(Object owner) {
        target = owner;
    }

    @Override
    public final void onItemClick(int port, String result) {
        b.ߦ((b) target, port, result);
    }

    @Override
    public final void onAddExtra(Object extras) {
        y.ᇈ(extras, (List) target);
    }

    @Override
    public final void useCustomCloseChanged(boolean useCustomClose) {
        z.ժ((z) target, useCustomClose);
    }
}
