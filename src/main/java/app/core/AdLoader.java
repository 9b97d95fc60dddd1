package app.core;

import com.qq.e.comm.util.AdError;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * The GroMore GDT adapter's express-ad loader, as its listener (NativeExpressAdListener) and ad functions
 * (NativeExpressAdFunction) use it: GroMore's callback and each loaded view's ad function.
 */
public abstract class AdLoader {
    public ConcurrentHashMap adViewMap;
    public Function callback;

    /** Tells GroMore the load failed. */
    protected abstract void notifyError(AdError error);

    public static void notifyError(AdLoader loader, AdError error) {
        loader.notifyError(error);
    }
}
