/*
 * Reads an OAID by reflection from a platform class that may not exist. The static block resolves
 * the class, one instance of it and its getOAID(Context) method once, when the class loads. Lookup
 * failures are swallowed, so on devices without the class those fields simply stay null.
 * isSupported reports whether all three resolved, and getOaid invokes the method and wraps the
 * string in a FlaggedText.
 */
package app.core;

import android.content.Context;

import java.lang.reflect.Method;

public final class IdProviderReflector implements IdProvider {
    public static Object providerInstance;
    public static Method oaidMethod;
    public static Class providerClass;

    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
            oaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final FlaggedText getOaid(Context context) {
        FlaggedText deviceIds = null;
        try {
            deviceIds = new FlaggedText();
            String oaid = null;
            if (providerInstance != null && oaidMethod != null) {
                try {
                    // A failing or non-String invocation leaves oaid null instead of propagating.
                    Object ret = oaidMethod.invoke(providerInstance, context);
                    oaid = (ret != null ? (String) ret : null);
                } catch (Exception ignore) {
                }
            }
            deviceIds.message = oaid;
        } catch (Exception e) {
            e.getMessage();
        }
        // The FlaggedText comes back even when no id was read, with a null message; null is
        // returned only if its construction itself threw.
        return deviceIds;
    }

    @Override
    public final boolean isSupported(Context context) {
        if (providerClass != null && providerInstance != null && oaidMethod != null) {
            return true;
        }
        return false;
    }
}
