/*
 * Runs as a posted callback that completes one of three asynchronous flows; the constructor picks
 * the flow and run dispatches on it. For OAID completion, the state shared through OAIDHelper
 * (lock, current request, generation counter, cached value) changes only while its lock is held.
 * The task's pending listeners are copied out under the lock and notified after it is released.
 */
package app.core;

import android.content.Context;

import com.mivato.oaid.IGetter;
import com.garrilix.fingerprint.oaid.OAIDHelper;
import com.prilarix.sdk.core.PrilaRixBridge;
import com.prilarix.sdk.core.LicenseRequest;
import com.prilarix.sdk.response.JlNet;

import java.util.ArrayList;

/**
 * A single Runnable for three callbacks chosen by kind. Kind 1 completes an OAID fetch, kind 2
 * forwards a license result to PrilaRixBridge.user, and any other kind goes to
 * JlNet.handleLicenseResult.
 */
public final class SdkCallbackTask implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object payload;
    public final Object value;

    /**
     * The generic constructor: run casts payload and value according to kind, so their types must
     * match the ones that kind expects.
     */
    public SdkCallbackTask(Object obj, boolean z, Object obj2, int i) {
        this.kind = i;
        this.payload = obj;
        this.flag = z;
        this.value = obj2;
    }

    /**
     * Builds an OAID completion with kind 1; flag decides whether the OAID is also saved to shared
     * preferences.
     */
    public SdkCallbackTask(BackgroundLoadTask backgroundLoadTask, String str, boolean z) {
        this.kind = 1;
        this.payload = backgroundLoadTask;
        this.value = str;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.kind;
        boolean z = this.flag;
        Object obj = this.payload;
        switch (i2) {
            case 1:
                BackgroundLoadTask task = (BackgroundLoadTask) obj;
                String oaid = (String) this.value;
                Object lock = OAIDHelper.lock;
                ArrayList list;
                synchronized (lock) {
                    // The running field works as a one-shot guard: a second completion for the
                    // same task returns before it touches any shared state or listeners.
                    if (task.running) {
                        return;
                    }
                    task.running = true;
                    // The current request is cleared only if it still points at this task, so a
                    // newer request is left in place.
                    if (OAIDHelper.currentRequest == task) {
                        OAIDHelper.currentRequest = null;
                    }
                    // The result is cached only when the task's count still equals the current
                    // generation; a stale task still notifies its listeners but leaves the cache
                    // alone.
                    if (task.count == OAIDHelper.generation.get()) {
                        OAIDHelper.cachedOaid.set(oaid);
                        if (z) {
                            Context context = task.context;
                            try {
                                // Saves the OAID together with a timestamp and the device
                                // identity; apply writes asynchronously, and any Throwable goes to
                                // ErrorReporter.rethrowIfFatal instead of propagating directly.
                                context.getSharedPreferences("oaid_helper_cache", 0).edit().putString("oaid", oaid).putLong("oaid_cached_at_ms", System.currentTimeMillis()).putString("oaid_build_identity", OAIDHelper.deviceIdentity()).apply();
                            } catch (Throwable th) {
                                ErrorReporter.rethrowIfFatal(th);
                            }
                        }
                    }
                    // Copying and then clearing pending under the lock means each listener is
                    // notified once, and the callbacks run without holding the lock.
                    list = new ArrayList(task.pending);
                    task.pending.clear();
                }
                // Removes the task's cancel runnable from the main handler, now that a result has
                // arrived.
                OAIDHelper.mainHandler.removeCallbacks(task.cancelRunnable);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((IGetter) list.get(i)).onOAIDGetComplete(oaid);
                }
                return;
            case 2:
                LicenseRequest request = (LicenseRequest) obj;
                String msg = (String) this.value;
                PrilaRixBridge.invokeCallback(request, z, msg);
                return;
            default:
                PrilaRixBridge.LicenseCallback cb = (PrilaRixBridge.LicenseCallback) obj;
                String str2 = (String) this.value;
                JlNet.Companion.handleLicenseResult(cb, z, str2);
                return;
        }
    }
}
