/*
 * Abstract holder whose data field is typed by variant: a CopyOnWriteArrayList (variant 3), a
 * CallbackRegistry (most other codes), an app Context (variant 4), or a caller-given object. Only
 * some methods suit each variant, because each casts data to the type that method expects.
 * Subclasses supply onSurface.
 */
package app.core;

import android.content.Context;
import android.view.Surface;

import com.garrilix.common.network.CallbackRegistry;
import com.garrilix.fingerprint.log.JLLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class SurfaceCallbackList implements PageState {
    // Selects what data holds and how toString behaves.
    public final int variant;
    public Object data;

    public SurfaceCallbackList(Object obj, int i) {
        this.variant = i;
        this.data = obj;
    }

    /**
     * Any throwable from the callback is passed to ErrorReporter.rethrowIfFatal and otherwise
     * swallowed, so one failing callback does not stop the caller.
     */
    public static void safeInvoke(String key, String json, ParamsBundle callback) {
        try {
            callback.handle(key, json);
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            JLLog.isErrorEnabled();
        }
    }

    public void clearCallbacks() {
        // Assumes data is a CopyOnWriteArrayList, as set by variant 3; other variants would fail
        // the cast.
        if (!((CopyOnWriteArrayList) this.data).isEmpty()) {
            ((CopyOnWriteArrayList) this.data).clear();
        }
    }

    @Override
    public final boolean isEnabled() {
        // True for an empty keyframe list or a single keyframe that holds, e.g. [] or [hold]; two
        // or more keyframes always give false.
        return ((List) this.data).isEmpty() || (((List) this.data).size() == 1 && ((Keyframe) ((List) this.data).get(0)).isHold());
    }

    public abstract void onSurface(Surface holder);

    @Override
    public final String toString() {
        // Only variant 0 prints its list, e.g. "values=[a, b]", and prints an empty string when
        // the list is empty; other variants use Object.toString.
        switch (this.variant) {
            case 0:
                StringBuilder builder = new StringBuilder();
                if (!((List) this.data).isEmpty()) {
                    builder.append("values=");
                    builder.append(Arrays.toString(((List) this.data).toArray()));
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final List getItems() {
        return (List) this.data;
    }

    public SurfaceCallbackList(Context context) {
        this.variant = 4;
        // Stores the app Context from ErrorReporter instead of the given context.
        this.data = ErrorReporter.getAppContext(context);
    }

    public SurfaceCallbackList(int i) {
        this.variant = i;
        // Variant 5 leaves data null until it is set later; any code other than 3 and 5 gets a new
        // CallbackRegistry.
        switch (i) {
            case 3:
                this.data = new CopyOnWriteArrayList();
                return;
            default:
                this.data = new CallbackRegistry();
                return;
            case 5:
                return;
        }
    }
}
