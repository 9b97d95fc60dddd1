/*
 * Identifies the device vendor or system build by comparing Build.MANUFACTURER and Build.BRAND,
 * case-insensitively, with known names and, for several checks, by reading system properties.
 * getSystemProperty reaches android.os.SystemProperties.get through reflection, keeps the resolved
 * Method in a static field and caches each value it reads in propertyCache. After any reflective
 * failure, reflectionAvailable stays false and later reads come only from the cache. All of this
 * state is static and shared between threads through a concurrent map and volatile fields.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RomDetector {
    /**
     * Maps a property key to the value last read for it; an empty string is stored for a key with
     * no value or whose read failed, so that key is not read again.
     */
    public static final ConcurrentHashMap propertyCache = new ConcurrentHashMap();
    /**
     * Set on the first reflective read and reused after that; while it is null, each read looks it
     * up again.
     */
    public static volatile Method systemPropertiesMethod;
    /**
     * Starts true and is only ever set to false, by the catch in getSystemProperty.
     */
    public static volatile boolean reflectionAvailable = true;

    /**
     * A name match returns before any property read; otherwise a non-empty value in either ZTE
     * version property is enough.
     */
    public static boolean isZte() {
        if (Build.MANUFACTURER.equalsIgnoreCase("ZTE") || Build.BRAND.equalsIgnoreCase("ZTE"))
            return true;
        if (!TextUtils.isEmpty(getSystemProperty("ro.zte.version")) ||
            !TextUtils.isEmpty(getSystemProperty("ro.build.version.zte")))
            return true;
        return false;
    }

    public static boolean isNubia() {
        return Build.MANUFACTURER.equalsIgnoreCase("NUBIA") ||
               Build.BRAND.equalsIgnoreCase("NUBIA") ||
               Build.MANUFACTURER.equalsIgnoreCase("REDMAGIC");
    }

    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR") ||
               Build.BRAND.equalsIgnoreCase("HONOR");
    }

    public static boolean isVivo() {
        if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO"))
            return true;
        if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version")))
            return true;
        return false;
    }

    /**
     * Treats any non-empty result of the static BuildEx.getOsBrand as HarmonyOS; a null or empty
     * result returns false without trying the display fallback.
     */
    public static boolean isHarmonyOs() {
        try {
            Class clazz = Class.forName("com.huawei.system.BuildEx");
            Method method = clazz.getMethod("getOsBrand", new Class[0]);
            Object result = method.invoke(null, new Object[0]);
            return result != null && result.toString().length() > 0;
        } catch (Throwable t) {
            // ErrorReporter decides which throwables propagate; the rest, such as a missing
            // BuildEx class, fall through to the display check.
            ErrorReporter.rethrowIfFatal(t);

            // BuildEx 不可用时，退回到检查 Build.DISPLAY
            try {
                String display = Build.DISPLAY;
                // Example: a display string of "HarmonyOS 2.0.0" lowercases to contain harmonyos,
                // so this returns true; Locale.ROOT keeps the lowercasing independent of the
                // device locale.
                if (display != null && display.toLowerCase(Locale.ROOT).contains("harmonyos"))
                    return true;
            } catch (Throwable t2) {
                ErrorReporter.rethrowIfFatal(t2);
            }

            return false;
        }
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") ||
               Build.BRAND.equalsIgnoreCase("XIAOMI") ||
               Build.BRAND.equalsIgnoreCase("REDMI");
    }

    /**
     * Returns the property value or an empty string, never null; the key must be non-null because
     * isEmpty is called on it first, and an empty key returns at once without touching the cache.
     */
    public static String getSystemProperty(String key) {
        if (key.isEmpty()) return "";
        // Once reflection is disabled, keys read before the failure still answer from the cache
        // and every other key returns empty.
        if (!reflectionAvailable) {
            String cached = (String) propertyCache.get(key);
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }
            return "";
        }

        String cached = (String) propertyCache.get(key);
        // A present but empty entry means the key was already read and had no value, so it is
        // returned as empty without another reflective call.
        if (cached != null) {
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }
            return "";
        }

        try {
            if (systemPropertiesMethod == null) {
                Class clazz = Class.forName("android.os.SystemProperties");
                systemPropertiesMethod = clazz.getMethod("get", new Class[]{String.class, String.class});
            }
            // Passing an empty default makes an absent property come back empty instead of null;
            // the null check below still covers a null return.
            String result = (String) systemPropertiesMethod.invoke(null, new Object[]{key, ""});
            if (result == null) {
                result = "";
            }
            propertyCache.put(key, result);
            return TextUtils.isEmpty(result) ? "" : result;
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            // One failure turns off reflection for every key, not only this one, and caches an
            // empty value for this key.
            reflectionAvailable = false;
            propertyCache.put(key, "");
            return "";
        }
    }

    public static boolean isOppo() {
        boolean manufacturerOppo = Build.MANUFACTURER.equalsIgnoreCase("OPPO");
        boolean brandOppo = Build.BRAND.equalsIgnoreCase("OPPO");
        boolean brandRealme = Build.BRAND.equalsIgnoreCase("REALME");

        if (manufacturerOppo || brandOppo || brandRealme)
            return true;

        // These two OPPO ROM properties are read only when no OPPO or Realme name matched.
        if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom")) ||
            !TextUtils.isEmpty(getSystemProperty("ro.build.version.oplusrom")))
            return true;

        // OnePlus devices reach this point only after both property reads, and then return true on
        // the manufacturer or brand match.
        boolean manufacturerOnePlus = Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS");
        boolean brandOnePlus = Build.BRAND.equalsIgnoreCase("ONEPLUS");
        boolean manufacturerRealme = Build.MANUFACTURER.equalsIgnoreCase("REALME");
        boolean brandRealme2 = Build.BRAND.equalsIgnoreCase("REALME");

        return manufacturerOnePlus || brandOnePlus || manufacturerRealme || brandRealme2;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") ||
               Build.BRAND.equalsIgnoreCase("HUAWEI");
    }

    /**
     * Checks run in order: Huawei or Honor names, the reflective HarmonyOS probe, the EMUI or
     * Magic version properties, then a list of other brand names; the first hit returns true.
     */
    public static boolean isHuaweiDerivative() {
        if (isHuawei() || isHonor() || isHarmonyOs())
            return true;

        if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui")) ||
            !TextUtils.isEmpty(getSystemProperty("ro.build.version.magic")))
            return true;

        // Uppercasing with Locale.ROOT keeps comparisons stable in any locale. HINOVA and HI NOVA
        // are prefix matches and the rest are exact, so a brand of "Hi Nova 9" becomes "HI NOVA 9"
        // and matches.
        String brandU = Build.BRAND.toUpperCase(Locale.ROOT);
        String manufacturerU = Build.MANUFACTURER.toUpperCase(Locale.ROOT);

        if ("NZONE".equals(brandU) || "NZONE".equals(manufacturerU) ||
            "WIKO".equals(brandU) || "WIKO".equals(manufacturerU) ||
            brandU.startsWith("HINOVA") || brandU.startsWith("HI NOVA") ||
            manufacturerU.startsWith("HINOVA") || manufacturerU.startsWith("HI NOVA") ||
            "TIANYI".equals(brandU) || "TIANYI".equals(manufacturerU) ||
            "LIANTONG".equals(brandU) || "LIANTONG".equals(manufacturerU) ||
            "CMDC".equals(brandU) || "CMDC".equals(manufacturerU))
            return true;

        return false;
    }

    public static boolean isCoolpad() {
        if (Build.MANUFACTURER.equalsIgnoreCase("COOLPAD") || Build.BRAND.equalsIgnoreCase("COOLPAD"))
            return true;
        if (!TextUtils.isEmpty(getSystemProperty("ro.coolos.version")))
            return true;
        return false;
    }

    /**
     * LEECO is accepted only as a brand, not as a manufacturer.
     */
    public static boolean isLetv() {
        boolean manufacturerLetv = Build.MANUFACTURER.equalsIgnoreCase("LETV");
        boolean brandLetv = Build.BRAND.equalsIgnoreCase("LETV");
        boolean brandLeeco = Build.BRAND.equalsIgnoreCase("LEECO");

        if (manufacturerLetv || brandLetv || brandLeeco)
            return true;

        if (!TextUtils.isEmpty(getSystemProperty("ro.letv.release.version")))
            return true;

        return false;
    }

    /**
     * Names must match exactly after uppercasing, and 360SMART is accepted only as a brand.
     * Example: a brand of "Qiku" becomes "QIKU" and matches.
     */
    public static boolean is360Device() {
        String brandU = Build.BRAND.toUpperCase(Locale.ROOT);
        String manufacturerU = Build.MANUFACTURER.toUpperCase(Locale.ROOT);

        if ("360".equals(brandU) || "QIKU".equals(brandU) || "360SMART".equals(brandU) ||
            "360".equals(manufacturerU) || "QIKU".equals(manufacturerU))
            return true;

        if (!TextUtils.isEmpty(getSystemProperty("ro.360.device")))
            return true;

        return false;
    }

    /**
     * Reads the same property as isHuaweiDerivative, so whichever runs second is answered from
     * propertyCache.
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean isMagicUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.magic"));
    }

    public static boolean isBlackShark() {
        return Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG");
    }

    public static boolean isLenovo() {
        return Build.MANUFACTURER.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO");
    }

    public static boolean isMotorola() {
        return Build.MANUFACTURER.equalsIgnoreCase("MOTOROLA") || Build.BRAND.equalsIgnoreCase("MOTOROLA");
    }

    public static boolean isAsus() {
        return Build.MANUFACTURER.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS");
    }

    public static boolean isMeizu() {
        return Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU");
    }

    public static boolean isFreeme() {
        return !TextUtils.isEmpty(getSystemProperty("ro.freeme.project_name"))
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.freeme"));
    }

    /**
     * Replaces the empty result of getSystemProperty with the caller's default. Example:
     * sysProperty("ro.build.version.emui", "none") on a device without that property returns
     * "none", and so does an empty key.
     */
    public static String sysProperty(String key, String defaultValue) {
        String value = getSystemProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
