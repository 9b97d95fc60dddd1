/*
 * Obtains the OAID through a chain of fallbacks and reports it to an IGetter. doGet first uses a
 * cached value, then binds an OPEN_ID_SERVICE in com.hihonor.id. When that package is missing,
 * fallbackToUodis binds an OPENIDS_SERVICE in the first installed candidate package. With no
 * candidate, bindHnOaIdService binds HnOaIdService directly under a 5000 ms timeout, or reads
 * AdvertisingIdClient by reflection when the package is absent. supported only checks whether any
 * of these sources appears present.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class OaidService implements IOAID {
    /**
     * Main-looper handler shared by every instance; bindHnOaIdService posts its bind timeout task
     * on it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final Class advertisingClient;
    public final Class infoClass;

    public OaidService(Context context) {
        this.context = context;
        Class clientClass;
        Class infoType;
        // Evaluating these class literals throws at runtime when the SDK classes are absent from
        // the app. The catch turns that into null fields, which supported and getHonorSdkOaid
        // check before using reflection.
        try {
            clientClass = AdvertisingIdClient.class;
            infoType = AdvertisingIdClient.Info.class;
        } catch (Throwable e) {
            OAIDLog.print("Honor AdvertisingIdClient unavailable: ", e.getClass().getSimpleName());
            clientClass = null;
            infoType = null;
        }
        this.advertisingClient = clientClass;
        this.infoClass = infoType;
    }

    @Override 
    public boolean supported() {
        if (this.context == null) {
            return false;
        }
        try {
            // A non-empty pps_oaid setting, read from the global table first and then from the
            // secure table, is enough to report support.
            String string = Settings.Global.getString(this.context.getContentResolver(), "pps_oaid");
            if (TextUtils.isEmpty(string)) {
                string = Settings.Secure.getString(this.context.getContentResolver(), "pps_oaid");
            }
            if (!TextUtils.isEmpty(string)) {
                return true;
            }
        } catch (Throwable e) {
            OAIDLog.print(e);
        }
        // Next asks the SDK through reflection; a false answer or any failure falls through to the
        // package checks.
        if (this.advertisingClient != null) {
            try {
                Method method = this.advertisingClient.getMethod("isAdvertisingIdAvailable", new Class[]{Context.class});
                if (((Boolean) method.invoke(null, new Object[]{this.context})).booleanValue()) {
                    return true;
                }
            } catch (Throwable e2) {
                OAIDLog.print(e2);
            }
        }
        try {
            PackageManager packageManager = this.context.getPackageManager();
            try {
                // getPackageInfo throws for an absent package, so each probe is wrapped, and a
                // throw just moves on to the next candidate.
                if (packageManager.getPackageInfo("com.hihonor.id", 0) != null) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
            String[] probePackages = OaidFactory.blindProbePackages;
            int length = probePackages.length;
            for (int i = 0; i < length; i++) {
                String pkg = probePackages[i];
                try {
                    if (packageManager.getPackageInfo(pkg, 0) != null) {
                        return true;
                    }
                } catch (Throwable ignored) {
                }
            }
            // Reached when no source is found. Support only means a source looks present; it does
            // not mean a bind will succeed.
            return false;
        } catch (Throwable e3) {
            OAIDLog.print(e3);
            return false;
        }
    }

    @Override 
    public void doGet(IGetter iGetter) {
        if (this.context == null || iGetter == null) {
            return;
        }
        // A non-empty cached value goes to the getter at once, and no service is bound.
        String honorOaid = com.garrilix.fingerprint.oaid.OAIDHelper.getCachedOAID(this.context);
        if (!TextUtils.isEmpty(honorOaid)) {
            iGetter.onOAIDGetComplete(honorOaid);
            return;
        }
        try {
            // Existence check only; the returned info is ignored, and a throw sends the call down
            // the fallback path.
            this.context.getPackageManager().getPackageInfo("com.hihonor.id", 0);
        } catch (Throwable e) {
            OAIDLog.print("Honor: com.hihonor.id not found (old Honor?), try UODIS AIDL");
            fallbackToUodis(iGetter);
            return;
        }
        Intent intent = new Intent("com.hihonor.openid.OPEN_ID_SERVICE");
        intent.setPackage("com.hihonor.id");
        // The 0 passed here, against 1 in fallbackToUodis, is the only difference between the
        // helper objects of the two bind paths.
        OaidFallbackGetter callback = new OaidFallbackGetter(this, iGetter, 0);
        OaidBinderReader fallback = new OaidBinderReader(this, 0);
        // doGet returns right after starting the bind, and the outcome reaches iGetter through
        // these helper objects rather than through a return value.
        new OaidServiceConnection2(this.context, callback, fallback).bindOaidService(intent);
    }

    public final void fallbackToUodis(IGetter iGetter) {
        Context context = this.context;
        String pkgName = null;
        PackageManager packageManager = null;
        try {
            // If getting the PackageManager fails, it stays null, both probes are skipped and
            // control goes straight to bindHnOaIdService.
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                packageManager = pm;
            }
        } catch (Throwable e) {
            OAIDLog.print("Honor package manager unavailable: " + e.getMessage());
        }
        if (packageManager != null) {
            try {
                // com.hihonor.id is preferred. The probe list is scanned in order only when that
                // package is absent, and the first installed entry wins.
                if (packageManager.getPackageInfo("com.hihonor.id", 0) != null) {
                    pkgName = "com.hihonor.id";
                }
            } catch (Throwable ignored) {
            }
            if (pkgName == null) {
                String[] probePackages = OaidFactory.blindProbePackages;
                int length = probePackages.length;
                for (int i = 0; i < length; i++) {
                    String pkg = probePackages[i];
                    try {
                        if (packageManager.getPackageInfo(pkg, 0) != null) {
                            pkgName = pkg;
                            break;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        if (pkgName == null) {
            OAIDLog.print("Honor: no UODIS-capable package found, fallback to IOAIDCallBack");
            bindHnOaIdService(iGetter);
            return;
        }
        // Same OaidServiceConnection2 flow as doGet, but with the OPENIDS_SERVICE action, the
        // package found above and mode 1.
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage(pkgName);
        OaidFallbackGetter callback = new OaidFallbackGetter(this, iGetter, 1);
        OaidBinderReader fallback = new OaidBinderReader(this, 1);
        new OaidServiceConnection2(context, callback, fallback).bindOaidService(intent);
    }

    public void getHonorSdkOaid(IGetter iGetter) {
        try {
            // Both class fields must have resolved in the constructor; otherwise the getter gets a
            // not-available error.
            if (this.advertisingClient != null && this.infoClass != null) {
                Method getInfo = this.advertisingClient.getMethod("getAdvertisingIdInfo", new Class[]{Context.class});
                // Static method, so the receiver is null.
                Object info = getInfo.invoke(null, new Object[]{this.context});
                if (info != null) {
                    Class infoClass = this.infoClass;
                    boolean isLimit = false;
                    String oaid = null;
                    // Field access is tried first. If any field step fails, the accessor methods
                    // are tried next and overwrite what they manage to read.
                    try {
                        Field isLimitField = infoClass.getDeclaredField("isLimit");
                        isLimitField.setAccessible(true);
                        isLimit = isLimitField.getBoolean(info);
                        Field idField = infoClass.getDeclaredField("id");
                        idField.setAccessible(true);
                        oaid = (String) idField.get(info);
                    } catch (Throwable fieldError) {
                        try {
                            Method isLimitMethod = infoClass.getMethod("isLimitAdTrackingEnabled", new Class[0]);
                            isLimit = ((Boolean) isLimitMethod.invoke(info, new Object[0])).booleanValue();
                            Method idMethod = infoClass.getMethod("getId", new Class[0]);
                            oaid = (String) idMethod.invoke(info, new Object[0]);
                        } catch (Throwable methodError) {
                            // If both routes fail, isLimit keeps false or the value read before
                            // the failure, and oaid stays null. That leads to the empty-OAID error
                            // below unless isLimit was already true.
                            OAIDLog.print("Honor both field & method access failed");
                        }
                    }
                    // A limited flag wins over any id that was read, so the getter gets an error
                    // even when an id exists.
                    if (isLimit) {
                        iGetter.onOAIDGetError(new OAIDException("User has disabled advertising identifier"));
                        return;
                    }
                    if (!TextUtils.isEmpty(oaid)) {
                        OAIDLog.print("Honor OAID from SDK reflection: " + oaid);
                        iGetter.onOAIDGetComplete(oaid);
                        return;
                    }
                }
                // Reached when the SDK returned null info or the id is null or empty.
                iGetter.onOAIDGetError(new OAIDException("Honor SDK returned empty OAID"));
            } else {
                iGetter.onOAIDGetError(new OAIDException("Honor SDK not available"));
            }
        } catch (Throwable e) {
            OAIDLog.print(e);
            // Any reflection or invocation failure, including one thrown inside the SDK, is
            // reported as an error rather than thrown to the caller.
            iGetter.onOAIDGetError(new OAIDException(e));
        }
    }

    public void getOaidAsync(final IGetter iGetter) {
        // Threads whose name starts with this prefix run the reflection inline, as do all other
        // non-main threads. Only a call on the main looper thread starts a worker.
        if (Thread.currentThread().getName().startsWith("JLOAID-Honor-IOAIDCallBack")) {
            getHonorSdkOaid(iGetter);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            // Run the SDK reflection off the main thread
            try {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getHonorSdkOaid(iGetter);
                    }
                }, "JLOAID-Honor-Reflection");
                // Daemon thread, so the worker does not keep the process alive.
                thread.setDaemon(true);
                thread.start();
            } catch (Throwable e) {
                OAIDLog.print(e);
                // If the thread cannot be created or started, the error goes straight to the
                // getter.
                iGetter.onOAIDGetError(e instanceof Exception ? (Exception) e : new OAIDException(e));
            }
        } else {
            getHonorSdkOaid(iGetter);
        }
    }

    public final void bindHnOaIdService(IGetter iGetter) {
        try {
            // Existence check only; an absent package skips the bind and goes to reflection.
            this.context.getPackageManager().getPackageInfo("com.hihonor.id", 0);
        } catch (Throwable e2) {
            OAIDLog.print("Honor: com.hihonor.id not found, skipping IOAIDCallBack, fallback to SDK reflection");
            getOaidAsync(iGetter);
            return;
        }
        HonorServiceConnection honorServiceConnection = new HonorServiceConnection(this, iGetter);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.id", "com.hihonor.id.HnOaIdService"));
        // The timeout task is posted before bindService runs and fires on the main looper after
        // 5000 ms.
        mainHandler.postDelayed(honorServiceConnection.timeoutTask, 5000L);
        try {
            // The bind result is stored on the connection object before either check below reads
            // it.
            honorServiceConnection.bound = this.context.bindService(intent, honorServiceConnection, Context.BIND_AUTO_CREATE);
            if (!honorServiceConnection.bound) {
                honorServiceConnection.fallback("Honor: failed to bind HnOaIdService");
                // the connection stays registered even after a refused bind, so release it
                this.context.unbindService(honorServiceConnection);
            } else if (honorServiceConnection.fallbackDone.get()) {
                // If a fallback already ran before bindService returned, the newly bound
                // connection is released at once.
                honorServiceConnection.unbind();
            }
        } catch (Throwable e) {
            // An exception from bindService is handed to the connection's fallback with its
            // message.
            honorServiceConnection.fallback("Honor IOAIDCallBack bind exception: " + e.getMessage());
        }
    }
}
