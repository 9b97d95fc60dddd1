/*
 * Obtains a Huawei OAID, reports it through an IGetter, and answers whether the device can supply
 * one. doGet returns a cached value first. Otherwise it looks for an installed HMS package, or
 * lets the system resolve the OPENIDS service action, and binds that service. With no package
 * found it hands off to fetchOnWorker, which runs reflectOaid on a background thread when called
 * from the main thread. The constructor looks up the SDK classes once and stores them in final
 * fields, each left null when unavailable; reflectOaid and supported read those fields.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

import java.lang.reflect.Method;

/**
 * Huawei OAID Provider
 *
 * Priority:
 * 1. cached OAID
 * 2. HMS OPENIDS service bound by package name
 * 3. HMS OpenDevice / AdvertisingIdClient SDK (reflection)
 */
public final class HuaweiOaidProvider implements IOAID {
    public final Context context;
    public final Class<?> openDeviceClass;
    public final Class<?> adIdClientClass;
    public final Class<?> adIdInfoClass;

    /**
     * Each lookup is guarded separately, so a missing OpenDevice class does not stop the
     * AdvertisingIdClient lookup. Catching Throwable also covers linkage errors raised when the
     * SDK classes are absent at runtime.
     */
    public HuaweiOaidProvider(Context context) {
        this.context = context;
        Class<?> deviceClass = null;
        Class<?> adIdClass = null;
        Class<?> adIdInfoReal = null;
        try {
            deviceClass = Class.forName("com.huawei.hms.opendevice.OpenDevice");
        } catch (Throwable ignored) {
        }
        try {
            adIdClass = AdvertisingIdClient.class;
            adIdInfoReal = AdvertisingIdClient.Info.class;
        } catch (Throwable t) {
            OAIDLog.print("Huawei AdvertisingIdClient unavailable: ", t.getClass().getSimpleName());
        }
        openDeviceClass = deviceClass;
        adIdClientClass = adIdClass;
        adIdInfoClass = adIdInfoReal;
    }

    @Override
    public void doGet(IGetter getter) {
        // A null context or getter ends the call with no callback at all.
        if (context == null || getter == null) return;

        // A non-empty cached value skips every probe and the service binding.
        String cached = com.garrilix.fingerprint.oaid.OAIDHelper.getCachedOAID(context);
        if (!TextUtils.isEmpty(cached)) {
            getter.onOAIDGetComplete(cached);
            return;
        }

        // 找 HMS Core 包名，绑定服务获取 OAID
        String hmsPackage = null;
        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
        } catch (Throwable t) {
            OAIDLog.print("Huawei package manager unavailable: " + t.getMessage());
        }
        if (pm != null) {
            // Only the first five entries are probed, so the shared array must hold at least five.
            // The first installed package wins, and a lookup failure for one package just moves on
            // to the next.
            String[] probePackages = OaidFactory.blindProbePackages;
            for (int i = 0; i < 5; i++) {
                String pkg = probePackages[i];
                try {
                    if (pm.getPackageInfo(pkg, 0) != null) {
                        hmsPackage = pkg;
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // Reached when no probed package is installed or the package manager was unavailable. The
        // package name is then taken from the system's resolution of the service action.
        if (hmsPackage == null) {
            // 让系统 resolve HMS OPENIDS 服务包名
            try {
                Intent resolveIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                ResolveInfo resolveInfo = context.getPackageManager()
                        .resolveService(resolveIntent, 0);
                if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                    hmsPackage = resolveInfo.serviceInfo.packageName;
                    OAIDLog.print("Huawei: resolved OAID service from system: " + hmsPackage);
                }
            } catch (Throwable t) {
                OAIDLog.print("Huawei: resolveService probe failed: " + t.getMessage());
            }
        }

        // With no package to bind, the result comes from the SDK via reflection instead.
        if (hmsPackage == null) {
            OAIDLog.print("Huawei: HMS package not found, fallback to SDK reflection");
            fetchOnWorker(getter);
            return;
        }

        // setPackage makes the intent explicit, so it targets only the package found above.
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage(hmsPackage);
        new OaidServiceConnection2(
                context,
                new OaidFallbackGetter(this, getter, 2),
                new CallbackAdapter(this, 9)).bindOaidService(intent);
    }

    /**
     * Runs four checks in order and returns true at the first that passes: a non-empty pps_oaid
     * setting (Global, then Secure), OpenDevice.isOaidAvailable,
     * AdvertisingIdClient.isAdvertisingIdAvailable, and finally any installed knownPackages entry.
     * A failure in one check is caught, so the next check still runs.
     */
    @Override
    public boolean supported() {
        if (context == null) return false;

        // pps_oaid available via Settings
        try {
            ContentResolver resolver = context.getContentResolver();
            // Check Global first, then Secure
            String oaid = Settings.Global.getString(resolver, "pps_oaid");
            if (TextUtils.isEmpty(oaid)) {
                oaid = Settings.Secure.getString(resolver, "pps_oaid");
            }
            if (!TextUtils.isEmpty(oaid)) return true;
        } catch (Throwable t) {
            OAIDLog.print(t);
        }

        // Secondary: try HMS OpenDevice SDK check
        try {
            if (openDeviceClass != null) {
                Method isOaidAvailable = openDeviceClass.getMethod("isOaidAvailable", Context.class);
                if (Boolean.TRUE.equals(isOaidAvailable.invoke(null, context))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }

        // Tertiary: check for AdvertisingIdClient availability
        try {
            if (adIdClientClass != null) {
                Method isAvail = adIdClientClass.getMethod("isAdvertisingIdAvailable", Context.class);
                // A null result fails the unboxing cast; the exception is logged and the package
                // check still runs.
                if ((Boolean) isAvail.invoke(null, context)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            OAIDLog.print(t);
        }

        // Last: check if HMS packages exist
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                for (String pkg : knownPackages) {
                    try {
                        if (pm.getPackageInfo(pkg, 0) != null) return true;
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            OAIDLog.print(t);
        }

        return false;
    }

    /**
     * Tries the OpenDevice client's getOAID first; any exception or empty result there falls
     * through to AdvertisingIdClient. There, limited ad tracking is reported as an error even if
     * an id exists. Null info or an empty id becomes an empty-OAID error, and missing classes are
     * reported as unavailable.
     */
    public void reflectOaid(IGetter getter) {
        // 优先走 HMS OpenDevice 反射路径
        try {
            if (openDeviceClass != null) {
                Method getClient = openDeviceClass.getMethod("getOpenDeviceClient", Context.class);
                Object client = getClient.invoke(null, context);
                if (client != null) {
                    Method getOAID = client.getClass().getMethod("getOAID");
                    Object value = getOAID.invoke(client);
                    if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                        OAIDLog.print("Huawei OAID from opendevice reflection: " + value);
                        getter.onOAIDGetComplete((String) value);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            OAIDLog.print("Huawei opendevice reflection failed: " + t.getMessage());
        }

        // HMS SDK 末路：AdvertisingIdClient
        try {
            if (adIdClientClass != null && adIdInfoClass != null) {
                Method getAdId = adIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
                Object info = getAdId.invoke(null, context);
                if (info != null) {
                    Method isLimit = adIdInfoClass.getMethod("isLimitAdTrackingEnabled");
                    if ((Boolean) isLimit.invoke(info)) {
                        getter.onOAIDGetError(new OAIDException("User has disabled advertising identifier"));
                        return;
                    }
                    Method getId = adIdInfoClass.getMethod("getId");
                    String id = (String) getId.invoke(info);
                    if (!TextUtils.isEmpty(id)) {
                        OAIDLog.print("Huawei OAID from HMS SDK reflection: " + id);
                        getter.onOAIDGetComplete(id);
                        return;
                    }
                }
                getter.onOAIDGetError(new OAIDException("HMS SDK returned empty OAID"));
                return;
            }
            getter.onOAIDGetError(new OAIDException("HMS SDK not available"));
        } catch (Throwable t) {
            OAIDLog.print(t);
            getter.onOAIDGetError(new OAIDException(t));
        }
    }

    /**
     * Last-resort evidence for supported(): any one of these being installed counts as support.
     */
    public static final String[] knownPackages = {
            "com.huawei.hwid",
            "com.huawei.hwid.tv",
            "com.huawei.hms",
            "com.huawei.hms.core",
    };

    /**
     * On the main looper the reflection runs on a daemon thread, so it does not block the main
     * thread or keep the process alive. On any other thread it runs inline, and the callback then
     * arrives on the caller's thread.
     */
    public void fetchOnWorker(IGetter getter) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                Thread worker = new Thread(new ActionRunnable2(this, getter, 19), "JLOAID-Huawei-Reflection");
                worker.setDaemon(true);
                worker.start();
            } catch (Throwable t) {
                OAIDLog.print(t);
                // A failure to start the thread is reported as an error, with a non-Exception
                // Throwable wrapped in OAIDException.
                getter.onOAIDGetError(t instanceof Exception ? (Exception) t : new OAIDException(t));
            }
        } else {
            reflectOaid(getter);
        }
    }
}
