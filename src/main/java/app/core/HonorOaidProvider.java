/*
 * Obtains an OAID for the Honor platform and hands it to an IGetter, or reports whether one can be
 * obtained. doGet returns a cached value first. Otherwise, when com.hihonor.id is installed, it
 * binds that package's Open ID service. When it is not installed, requestViaOpenIds searches for a
 * provider, and bindHonorService and then requestViaReflection are reached as each earlier step
 * finds nothing installed to talk to. The reflective SDK classes are resolved once in the
 * constructor and read later, mainHandler carries the bind timeout, and every caught failure goes
 * through ErrorReporter.rethrowIfFatal first.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Honor OAID Provider
 *
 * Returns a cached OAID when there is one. Otherwise it tries, in order:
 *   1. the com.hihonor.id Open ID service,
 *   2. the Open IDs service of com.hihonor.id or one of the alternative provider packages,
 *   3. binding to com.hihonor.id HnOaIdService,
 *   4. reflection on the Honor ads identifier SDK.
 */
public final class HonorOaidProvider implements IOAID {

    /**
     * Shared by all instances; because it posts to the main looper, the bind timeout in
     * bindHonorService fires on the main thread whichever thread started the bind.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    /**
     * Null when the Honor ads identifier SDK cannot be loaded; supported() then skips its
     * availability check and requestViaReflection reports an error at once.
     */
    public final Class advertisingIdClientClass;
    public final Class advertisingIdInfoClass;

    /**
     * Classes are loaded with initialize set to false, so no SDK static initializer runs here; if
     * either lookup throws, both fields end up null, so a client class is never kept without its
     * Info class.
     */
    public HonorOaidProvider(Context context) {
        this.context = context;
        Class clientClass = null;
        Class infoClass = null;
        try {
            ClassLoader cl = context.getClassLoader();
            // Context.getClassLoader can return null, in which case the provider's own loader is
            // used.
            if (cl == null) cl = HonorOaidProvider.class.getClassLoader();
            clientClass = Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient", false, cl);
            infoClass = Class.forName("com.hihonor.ads.identifier.AdvertisingIdClient$Info", false, cl);
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            clientClass = null;
            infoClass = null;
        }
        this.advertisingIdClientClass = clientClass;
        this.advertisingIdInfoClass = infoClass;
    }

    @Override
    public final void doGet(IGetter callback) {
        // With no context or no callback the call returns without notifying anyone, so nothing
        // reports the failure.
        if (context == null || callback == null) return;

        // A non-empty cached value short-circuits every lookup, including the installed-package
        // check below.
        String cached = com.garrilix.fingerprint.oaid.OAIDHelper.getCachedOAID(context);
        if (!TextUtils.isEmpty(cached)) {
            callback.onOAIDGetComplete(cached);
            return;
        }

        boolean honorInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, so reaching the
            // next line means com.hihonor.id is installed.
            context.getPackageManager().getPackageInfo("com.hihonor.id", 0);
            honorInstalled = true;
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
        }

        // Without com.hihonor.id the Open IDs route runs, and it can still fall through to
        // bindHonorService and reflection.
        if (!honorInstalled) {
            requestViaOpenIds(callback);
            return;
        }

        Intent intent = new Intent("com.hihonor.openid.OPEN_ID_SERVICE");
        intent.setPackage("com.hihonor.id");
        // This route passes 0 to both helpers while requestViaOpenIds passes 1; what each value
        // selects is decided inside those classes.
        OaidCallbackRouter callbackRouter = new OaidCallbackRouter(this, callback, 0);
        OaidProvider2 connectionCallback = new OaidProvider2(this, 0);
        OaidServiceConnection.bind(context, intent, callbackRouter, connectionCallback);
    }

    @Override
    public final boolean supported() {
        if (context == null) return false;

        // A cached value counts as support even when no provider package is installed.
        String cached = com.garrilix.fingerprint.oaid.OAIDHelper.getCachedOAID(context);
        if (!TextUtils.isEmpty(cached)) {
            return true;
        }

        if (advertisingIdClientClass != null) {
            try {
                Method method = advertisingIdClientClass.getMethod("isAdvertisingIdAvailable", Context.class);
                // The result is unboxed from Boolean; a null return throws into the catch, and the
                // package checks below still run.
                if ((Boolean) method.invoke(null, context)) {
                    return true;
                }
            } catch (Throwable t) {
                ErrorReporter.rethrowIfFatal(t);
            }
        }

        try {
            PackageManager pm = context.getPackageManager();

            // Fast path: Honor OAID runtime package present.
            if (pm.getPackageInfo("com.hihonor.id", 0) != null) return true;

            // Fallback: check the alternative Open IDs provider packages.
            String[] packages = HttpClient.HMS_PACKAGES;
            // Only indices 0 to 4 are read, so HMS_PACKAGES is expected to hold at least five
            // entries; any throw here lands in the outer catch and the method returns false.
            for (int i = 0; i < 5; i++) {
                String pkg = packages[i];
                try {
                    if (pm.getPackageInfo(pkg, 0) != null) return true;
                } catch (Throwable t) {
                    ErrorReporter.rethrowIfFatal(t);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
        }
        return false;
    }

    /**
     * Picks the package that will serve the Open IDs action: com.hihonor.id when installed,
     * otherwise the first installed HMS_PACKAGES entry in array order.
     */
    public final void requestViaOpenIds(IGetter callback) {
        String servicePkg = null;
        PackageManager pm = null;
        try {
            // If this fails, pm stays null, both lookups are skipped and control goes straight to
            // bindHonorService.
            pm = context.getPackageManager();
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
        }
        if (pm != null) {
            try {
                if (pm.getPackageInfo("com.hihonor.id", 0) != null) {
                    servicePkg = "com.hihonor.id";
                }
            } catch (Throwable t) {
                ErrorReporter.rethrowIfFatal(t);
            }
            if (servicePkg == null) {
                String[] packages = HttpClient.HMS_PACKAGES;
                for (int i = 0; i < 5; i++) {
                    String pkg = packages[i];
                    try {
                        if (pm.getPackageInfo(pkg, 0) != null) {
                            servicePkg = pkg;
                            break;
                        }
                    } catch (Throwable t) {
                        ErrorReporter.rethrowIfFatal(t);
                    }
                }
            }
        }

        // With no provider found, bindHonorService repeats the com.hihonor.id check and so ends in
        // the reflection route.
        if (servicePkg == null) {
            bindHonorService(callback);
            return;
        }

        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage(servicePkg);
        OaidCallbackRouter callbackRouter = new OaidCallbackRouter(this, callback, 1);
        OaidProvider2 connectionCallback = new OaidProvider2(this, 1);
        OaidServiceConnection.bind(context, intent, callbackRouter, connectionCallback);
    }

    /**
     * Calls the SDK's static getAdvertisingIdInfo(Context) and turns the returned Info object into
     * either a completion or an error.
     */
    public final void requestViaReflection(IGetter callback) {
        try {
            Class clientClass = advertisingIdClientClass;
            Class infoClass = advertisingIdInfoClass;
            if (clientClass == null || infoClass == null) {
                callback.onOAIDGetError(new OAIDException("Honor SDK not available"));
                return;
            }

            Method getInfo = clientClass.getMethod("getAdvertisingIdInfo", Context.class);
            Object info = getInfo.invoke(null, context);
            if (info != null) {
                boolean isLimitTracking = false;
                String id = null;

                // Prefer the declared fields; fall back to the getter methods.
                try {
                    // setAccessible lets non-public fields be read; if either field read throws,
                    // both values are re-read through isLimitAdTrackingEnabled and getId.
                    Field isLimitedField = infoClass.getDeclaredField("isLimit");
                    isLimitedField.setAccessible(true);
                    isLimitTracking = isLimitedField.getBoolean(info);

                    Field idField = infoClass.getDeclaredField("id");
                    idField.setAccessible(true);
                    id = (String) idField.get(info);
                } catch (Throwable primary) {
                    ErrorReporter.rethrowIfFatal(primary);
                    try {
                        isLimitTracking = (boolean) infoClass.getMethod("isLimitAdTrackingEnabled").invoke(info);
                        id = (String) infoClass.getMethod("getId").invoke(info);
                    } catch (Throwable secondary) {
                        // If the getters also fail, the values keep whatever was read so far
                        // (false and null by default). That leads to the empty-OAID error unless
                        // isLimit was already read as true.
                        ErrorReporter.rethrowIfFatal(secondary);
                    }
                }

                // Limited tracking takes priority: an Info with isLimit true and a non-empty id
                // still produces an error.
                if (isLimitTracking) {
                    callback.onOAIDGetError(new OAIDException("User has disabled advertising identifier"));
                    return;
                }

                if (!TextUtils.isEmpty(id)) {
                    callback.onOAIDGetComplete(id);
                    return;
                }
            }
            // Reached both for a null Info and for a null or empty id.
            callback.onOAIDGetError(new OAIDException("Honor SDK returned empty OAID"));
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            // Any reflective failure, including an InvocationTargetException thrown by the SDK
            // call, is wrapped in an OAIDException.
            callback.onOAIDGetError(new OAIDException(t));
        }
    }

    /**
     * Decides where requestViaReflection runs. It runs inline on a thread whose name starts with
     * the callback prefix or on any non-main thread. On the main thread, a new thread named
     * JL-OAID-Honor-Reflection is started with an ActionRunnable2 instead.
     */
    public final void requestOnWorkerThread(IGetter callback) {
        // The name check comes before the looper test, so such a thread runs inline whatever
        // looper it has.
        if (Thread.currentThread().getName().startsWith("JL-OAID-Honor-Callback")) {
            requestViaReflection(callback);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                Thread thread = new Thread(new ActionRunnable2(this, callback, 29), "JL-OAID-Honor-Reflection");
                // As a daemon, the thread does not keep the JVM alive.
                thread.setDaemon(true);
                thread.start();
            } catch (Throwable t) {
                ErrorReporter.rethrowIfFatal(t);
                // Exceptions are passed through unchanged, and Errors are wrapped in
                // OAIDException.
                callback.onOAIDGetError(t instanceof Exception ? (Exception) t : new OAIDException(t));
            }
            return;
        }
        // Already off the main thread, so the blocking reflective call holds up only the caller.
        requestViaReflection(callback);
    }

    /**
     * Binds HnOaIdService in com.hihonor.id by explicit component; when that package is missing,
     * requestOnWorkerThread takes over at once.
     */
    public final void bindHonorService(final IGetter callback) {
        try {
            context.getPackageManager().getPackageInfo("com.hihonor.id", 0);
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            requestOnWorkerThread(callback);
            return;
        }

        HonorOaidConnection conn = new HonorOaidConnection(this, callback);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.id", "com.hihonor.id.HnOaIdService"));
        // The timeout is posted before bindService, so a bind that never connects is still ended
        // after 5000 ms on mainHandler.
        mainHandler.postDelayed(conn.timeoutTask, 5000L);
        try {
            // bound is stored before unbindRequested is read, so a request to unbind raised while
            // bindService was running is still acted on below.
            conn.bound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            if (!conn.bound) {
                conn.fail("Honor HnOaIdService binding failed");
                // the connection stays registered even after a refused bind, so release it
                context.unbindService(conn);
            } else if (conn.unbindRequested.get()) {
                conn.unbindIfNeeded();
            }
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            // When bindService throws, the failure is reported through conn.fail and no unbind is
            // attempted.
            conn.fail("Honor HnOaIdService binding error");
        }
    }
}
