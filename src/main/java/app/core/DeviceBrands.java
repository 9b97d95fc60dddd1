/*
 * Detects the device vendor from Build fields and from a system property read by reflection.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DeviceBrands {

    public static final int DEFAULT_FLAG = 0;

    static {
        new AtomicBoolean(false);
    }

    /**
     * Returns true when either Build.BRAND or Build.MANUFACTURER starts with "honor", ignoring
     * case, or the manufacturer equals "HONOR" ignoring case; empty values are skipped.
     */
    public static boolean isHonor() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith("honor")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().startsWith("honor")) {
            return true;
        }
        if ("HONOR".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the system property ro.build.version.emui is set.
     */
    public static boolean isEmui() {
        try {
            // SystemProperties is not part of the public SDK, so its static get(String) is looked
            // up by reflection.
            Class cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("get", String.class);
            // The receiver passed to invoke is ignored because get is static; an empty or null
            // value counts as unset.
            if (!TextUtils.isEmpty((String) declaredMethod.invoke(cls, "ro.build.version.emui"))) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any reflection failure is swallowed, and the method then returns false.
            e.getMessage();
        }
        return false;
    }
}
