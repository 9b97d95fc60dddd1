package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byazt.jk.ck;
import com.byazt.ko.ek;
import com.byazt.ub.up;
import com.byazt.yb.tc;
import com.kwad.sdk.core.d.c;
import com.kwad.sdk.i_2;
import com.sigmob.sdk.mraid2.d;
import com.smartdigimkt.r4.h;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Helpers that take a StringBuilder append to it in place, so the caller's builder keeps the added
 * text.
 */
public abstract class ViewAndLogHelpers {
    /**
     * Lowercase hex without prefix or padding: 255 gives "ff" and -1 gives "ffffffff". The whole
     * builder is logged.
     */
    public static void logHex(int i, StringBuilder sb, String str) {
        sb.append(Integer.toHexString(i));
        c.d(str, sb.toString());
    }

    /**
     * Existing values at either key are replaced. If both keys are equal, only the string remains.
     */
    public static void putIntAndString(int value, SparseArray sparseArray, int valueKey, int stringKey, String str) {
        sparseArray.put(valueKey, value);
        sparseArray.put(stringKey, str);
    }

    /**
     * The File is appended as its path: "[" + /tmp/x + "]" gives "[/tmp/x]".
     */
    public static String concatPath(String prefix, File file, String suffix) {
        return new StringBuilder(prefix).append(file).append(suffix).toString();
    }

    /**
     * Directories count too; this is true for any existing path.
     */
    public static boolean fileExists(String str) {
        return new File(str).exists();
    }

    public static void logConcatInt(String prefix, int i, String tag) {
        c.d(tag, new StringBuilder(prefix).append(i).toString());
    }

    public static String buildUrl(String str, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(str));
        return sb.toString();
    }

    public static String appendDp(Context context, float f, StringBuilder sb, String str) {
        sb.append(h.b(context, f));
        sb.append(str);
        return sb.toString();
    }

    public static void logConcat(String prefix, String value, String tag) {
        c.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static LinearLayout newLinearLayout(Context context, int i) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(i);
        return layout;
    }

    /**
     * The replacement is the builder's whole content, including earlier text. Example: an empty
     * sb, 3 and "px" give "3px". Any $ or backslash in it is treated specially by replaceAll.
     */
    public static String replaceWithBuilder(StringBuilder sb, int i, String suffix, String input, String regex) {
        sb.append(i);
        sb.append(suffix);
        return input.replaceAll(regex, sb.toString());
    }

    /**
     * Uses the runtime class, so an Integer gives "java.lang.Integer" + str. A null number throws
     * NullPointerException.
     */
    public static String classNameConcat(Number number, String str) {
        return number.getClass().getName().concat(str);
    }

    /**
     * Only the id is set; the returned params are not attached to the view.
     */
    public static LinearLayout.LayoutParams setIdAndLayoutParams(TextView textView, int id, int width, int height) {
        textView.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }

    public static String concatLong(String prefix, long j, String suffix) {
        return new StringBuilder(prefix).append(j).append(suffix).toString();
    }

    public static void appendAndLog(StringBuilder sb, String str, String tag) {
        sb.append(str);
        c.d(tag, sb.toString());
    }

    public static void sendJsonCallback(String prefix, JSONObject jSONObject, String suffix, d jsMraidHandler) {
        jsMraidHandler.a(new StringBuilder(prefix).append(jSONObject).append(suffix).toString());
    }

    /**
     * from is inclusive and to exclusive. A to past the end pads with NUL characters, and a from
     * past the end throws.
     */
    public static void appendCharRange(char[] cArr, int from, int to, StringBuilder sb) {
        sb.append(String.valueOf(Arrays.copyOfRange(cArr, from, to)));
    }

    public static int setColorAndDp(String str, GradientDrawable gradientDrawable, Context context, float f) {
        // An unknown colour string throws IllegalArgumentException before up.s runs.
        gradientDrawable.setColor(Color.parseColor(str));
        return up.s(context, f);
    }

    public static boolean typeEquals(ek callback, String str) {
        return TextUtils.equals(callback.n().getType(), str);
    }

    /**
     * A null message is appended as the text "null".
     */
    public static String appendMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    public static RelativeLayout newRelativeLayout(Context context, int i) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(i);
        return layout;
    }

    public static TextView newTextView(Context context, int i) {
        TextView textView = new TextView(context);
        textView.setId(i);
        return textView;
    }

    /**
     * Null passes, and any other value throws ClassCastException.
     */
    public static void assertNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The counter advances even if the string is discarded, so each call yields a new number.
     */
    public static String appendIncrement(AtomicInteger atomicInteger, StringBuilder sb) {
        sb.append(atomicInteger.incrementAndGet());
        return sb.toString();
    }

    public static ImageView newImageView(Context context, int i) {
        ImageView imageView = new ImageView(context);
        imageView.setId(i);
        return imageView;
    }

    public static tc tcBuilder(int i, Class cls) {
        return tc.v().v(i).v(cls);
    }

    /**
     * Same chain as tcBuilder, finished with tc(); each call builds a new array.
     */
    public static SparseArray buildSparseArray(int i, Class cls) {
        return tc.v().v(i).v(cls).tc();
    }

    /**
     * If the keys are equal, only secondValue remains.
     */
    public static void putTwo(int firstValue, SparseArray sparseArray, int firstKey, int secondValue, int secondKey) {
        sparseArray.put(firstKey, firstValue);
        sparseArray.put(secondKey, secondValue);
    }

    public static String appendEU(StringBuilder sb, String str) {
        sb.append(i_2.EU());
        sb.append(str);
        return sb.toString();
    }

    public static void logError(Throwable th, StringBuilder sb, String str) {
        // A null message is appended as "null".
        sb.append(th.getMessage());
        ck.tc(str, sb.toString());
    }
}
