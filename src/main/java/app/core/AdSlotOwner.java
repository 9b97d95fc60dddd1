package app.core;

import com.qq.e.comm.util.AdError;
import java.util.function.Function;

/**
 * The GroMore GDT adapter's express-ad slot, as its listener (NativeExpressAdListener2) uses it: GroMore's
 * callback and the ad function of the loaded view.
 */
public abstract class AdSlotOwner {
    public GdtFunctionAdapter adapter;
    public Function callback;

    /** Tells GroMore the load failed. */
    protected abstract void reportError(AdError error);

    public static void reportError(AdSlotOwner owner, AdError error) {
        owner.reportError(error);
    }
}
