/*
 * Stateless static helpers that fill SparseArrays, build strings and create Views with a preset
 * id.
 */
package app.core;

import android.content.Context;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;


public abstract class ViewAndLogHelpers {
    /**
     * The value comes first and its key comes later. putIntAndString(5, a, 10, 20, "x") stores 5
     * at key 10 and "x" at key 20. SparseArray.put replaces any entry already under a key.
     */
    public static void putIntAndString(int value, SparseArray sparseArray, int valueKey, int stringKey, String str) {
        sparseArray.put(valueKey, value);
        sparseArray.put(stringKey, str);
    }

    public static String concatPath(String prefix, File file, String suffix) {
        // The File is appended through its toString, which is its path.
        return new StringBuilder(prefix).append(file).append(suffix).toString();
    }

    public static boolean fileExists(String str) {
        return new File(str).exists();
    }

    public static String buildUrl(String str, StringBuilder sb) {
        // Whatever sb already held stays in front of the URL, and the builder's full content is
        // returned.
        sb.append(UMLogUtils.makeUrl(str));
        return sb.toString();
    }

    public static LinearLayout newLinearLayout(Context context, int i) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(i);
        return layout;
    }

    /**
     * The replacement is everything in sb plus i and suffix: with sb "a", i 3 and suffix "b" it is
     * "a3b". replaceAll treats $ and backslash in that replacement specially.
     */
    public static String replaceWithBuilder(StringBuilder sb, int i, String suffix, String input, String regex) {
        sb.append(i);
        sb.append(suffix);
        return input.replaceAll(regex, sb.toString());
    }

    public static String classNameConcat(Number number, String str) {
        // Uses the runtime class, so an Integer gives "java.lang.Integer" followed by str.
        return number.getClass().getName().concat(str);
    }

    /**
     * Sets the id only. The returned params are not attached to the view, so the caller must apply
     * them.
     */
    public static LinearLayout.LayoutParams setIdAndLayoutParams(TextView textView, int id, int width, int height) {
        textView.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }

    public static String concatLong(String prefix, long j, String suffix) {
        return new StringBuilder(prefix).append(j).append(suffix).toString();
    }

    public static void appendCharRange(char[] cArr, int from, int to, StringBuilder sb) {
        sb.append(String.valueOf(Arrays.copyOfRange(cArr, from, to)));
    }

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
     * Any non-null argument raises ClassCastException, and null passes silently.
     */
    public static void assertNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static String appendIncrement(AtomicInteger atomicInteger, StringBuilder sb) {
        // Increments before appending, so a counter at 4 appends 5 and keeps 5.
        sb.append(atomicInteger.incrementAndGet());
        return sb.toString();
    }

    public static ImageView newImageView(Context context, int i) {
        ImageView imageView = new ImageView(context);
        imageView.setId(i);
        return imageView;
    }

    /**
     * Each value precedes its key: putTwo(1, a, 10, 2, 20) stores 1 at key 10 and 2 at key 20.
     */
    public static void putTwo(int firstValue, SparseArray sparseArray, int firstKey, int secondValue, int secondKey) {
        sparseArray.put(firstKey, firstValue);
        sparseArray.put(secondKey, secondValue);
    }

}
