package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string store in the app's private preferences: the payment SDK's counters and tokens
 * (HttpClient.incrementCounter, PayUtils.saveTradeToken). The config argument is the caller's
 * SDK config; the store does not depend on it.
 */
public final class InputValidator {

    private static final String PREFS = "pay_sdk_store";

    public static String getStoredValue(Context context, Object config, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putStoredValue(Context context, Object config, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }
}
