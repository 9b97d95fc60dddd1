/*
 * Stateless static helpers that build strings, hash codes, maps, sparse arrays and RelativeLayout
 * parameters, plus logging, date formatting and JSON lookups. No method depends on another, and
 * none keeps any state.
 */
package app.core;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.RelativeLayout;


import com.umeng.commonsdk.debug.UMRTLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public abstract class CommonUtils2 {
    public static StringBuilder concatThree(String x, String y, String z) {
        return new StringBuilder(x).append(y).append(z);
    }

    /**
     * Plain int arithmetic, so overflow wraps; for example (5, 3, 2, 1) gives 5 + 3 - 2 - 1 = 5.
     */
    public static int subtractSum(int a, int b, int c, int d) {
        return (a + b - c - d);
    }

    /**
     * Appends the throwable's message to the caller's builder, so sb itself is changed, then logs
     * the whole text under tag.
     */
    public static void logThrowable(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        UMRTLog.e(tag, sb.toString());
    }

    /**
     * Folds value into a running hash: value 7, hash 0, result 31 gives (7 + 0) * 31 = 217.
     */
    public static int hashInt(int value, int hash, int result) {
        return (Integer.hashCode(value) + hash) * result;
    }

    public static int hashLong(long value, int hash, int result) {
        return (Long.hashCode(value) + hash) * result;
    }

    public static int hashList(List list, int hash, int result) {
        return (list.hashCode() + hash) * result;
    }

    /**
     * Clears ar only while it still holds conn. The loop retries a failed compareAndSet and stops
     * once ar holds null or any other value.
     */
    public static void clearConnection(AtomicReference ar, HttpsURLConnection conn) {
        while (!ar.compareAndSet(conn, null) && ar.get() == (Object) conn) {
        }
    }

    public static void putTwoEntries(int value, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value);
        map.put(key2, value2);
    }

    /**
     * The count dropped from the end comes first: "abcdef" with dropLast 1 and dropFirst 2 gives
     * "cde". A total above the length throws.
     */
    public static String dropEnds(String s, int dropLast, int dropFirst) {
        return s.substring(dropFirst, s.length() - dropLast);
    }

    public static RelativeLayout.LayoutParams createRuleParams(int width, int height, int rule, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule, anchor);
        return params;
    }

    public static String concatInts(String prefix, int v1, String middle, int v2) {
        return new StringBuilder(prefix).append(v1).append(middle).append(v2).toString();
    }

    public static RelativeLayout.LayoutParams createRuleParamsSimple(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    public static String formatDate(long timestamp, SimpleDateFormat formatter) {
        return formatter.format(new Date(timestamp));
    }

    public static int optIntOrParse(String value, JSONObject json, String key) {
        // The fallback is parsed from value before the lookup, so a non-numeric value throws
        // NumberFormatException even when key is present.
        return json.optInt(key, new Integer(value).intValue());
    }

    public static String appendUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String appendLongChar(StringBuilder sb, long value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static char charFromEnd(String s, int offset) {
        // Offset 1 gives the last char; offset 0 or one above the length throws.
        return s.charAt(s.length() - offset);
    }

    public static String appendClass(String input, Class clazz) {
        return new StringBuilder(input).append(clazz).toString();
    }

    public static HashMap newSingletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * value goes under key left and bool under key right.
     */
    public static void putIntAndBool(int value, SparseArray array, int left, boolean bool, int right) {
        array.put(left, value);
        array.put(right, bool);
    }

    /**
     * value goes under key and cls under key2; the adapter's notify methods use this pair of keys.
     */
    public static void putIntAndClass(int value, SparseArray intSparseArray, int key, int key2, Class<?> cls) {
        intSparseArray.put(key, value);
        intSparseArray.put(key2, cls);
    }

}
