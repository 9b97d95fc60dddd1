package app.core;

import android.util.Log;

/** Debug log of the tool area: FlagHolder's companion, and the tagged logger of the camera helpers. */
public class Logger2 {
    private static boolean debug = false;
    private final String tag;

    public Logger2(Object marker) {
        this.tag = "Tool";
    }

    private Logger2(String tag) {
        this.tag = tag;
    }

    public static Logger2 forTag(String tag) {
        return new Logger2(tag);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** level 0 verbose, 1 info, 2 warning, 3 error; the arguments are joined with spaces. */
    public static void log(int level, Object[] args) {
        StringBuilder sb = new StringBuilder();
        for (Object a : args) sb.append(a).append(' ');
        if (level >= 2) Log.w("Tool", sb.toString().trim());
        else if (debug) Log.i("Tool", sb.toString().trim());
    }
}
