/*
 * Wraps an ad load so it can run later as a Runnable. The constructor captures the adapter,
 * activity, container, two parameter lists, a callback and a kind, and run() picks the call from
 * kind. Kind 0 treats the adapter as an AdHolder and calls loadVideo with the callback cast to
 * Function. Any other kind treats it as an AdnAdapterV2 and calls load, after turning the callback
 * into a function with MediationValueUtil.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.utils.MediationValueUtil;

import java.util.List;
import java.util.function.Function;

public final class AdLoadRunnable implements Runnable {
    public final AdnAdapterBaseFunction adapter;
    public final Activity activity;
    public final List params;
    public final List extraParams;
    public final ViewGroup container;
    public final Object callback;
    public final int kind;

    /**
     * The caller must pair kind with matching types: kind 0 needs an AdHolder adapter and a
     * Function callback, and any other kind needs an AdnAdapterV2.
     */
    public AdLoadRunnable(AdnAdapterBaseFunction adnAdapterBaseFunction, Activity activity, ViewGroup viewGroup, List list, List list2, Object obj, int i) {
        this.kind = i;
        this.adapter = adnAdapterBaseFunction;
        this.activity = activity;
        this.container = viewGroup;
        this.params = list;
        this.extraParams = list2;
        this.callback = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A mismatch between kind and the adapter's real class fails only here, as a
        // ClassCastException when the task runs.
        switch (this.kind) {
            case 0:
                ((AdHolder) this.adapter).loadVideo(this.activity, this.container, this.params, this.extraParams, FunctionAdapter2.adapt((Function) this.callback));
                return;
            default:
                ((AdnAdapterV2) this.adapter).load(this.activity, this.container, this.params, this.extraParams, FunctionAdapter2.adapt(MediationValueUtil.covertToFunction(this.callback)));
                return;
        }
    }
}
