/*
 * Builds debug log lines and hands them, each prefixed with a timestamp, to registered
 * LogListeners. Logging is active when debug is switched on or any listener is registered;
 * otherwise every print returns before building a string. Lines go only to listeners, and a
 * listener that throws is skipped without stopping the others.
 */
package com.mivato.oaid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ThreadLocalFactory;

public final class OAIDLog {

    private static final String TAG = "OAIDHelper";

    /**
     * Each thread gets its own SimpleDateFormat from the ThreadLocal because that class is not
     * safe for concurrent use.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF =
            new ThreadLocalFactory(5);

    /**
     * volatile, so a setDebug call on one thread is seen by print calls on other threads.
     */
    private static volatile boolean sEnable = false;

    /** 外部日志监听器列表。 */
    private static final CopyOnWriteArrayList<LogListener> sListeners =
            new CopyOnWriteArrayList<LogListener>();

    private OAIDLog() {
    }

    /** 外部日志监听器接口。 */
    public interface LogListener {
        void onLog(String message);
    }

    /**
     * 设置是否启用调试日志输出，默认关闭。
     */
    public static void setDebug(boolean enable) {
        sEnable = enable;
        if (enable) {
            // The notice is printed after the flag is set, so it passes the isActive check.
            print("OAIDHelper debug log enabled");
        }
    }

    /**
     * @deprecated 请改用 {@link #setDebug(boolean)}。
     */
    @Deprecated
    public static void enable() {
        setDebug(true);
    }

    public static boolean isActive() {
        return sEnable || !sListeners.isEmpty();
    }

    /**
     * 添加日志监听器。
     */
    public static void addListener(LogListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    /**
     * 移除日志监听器。
     */
    public static void removeListener(LogListener listener) {
        sListeners.remove(listener);
    }

    private static String formatMessage(Object msg) {
        return "[" + SDF.get().format(new Date()) + "] " + msg;
    }

    private static void dispatchToListeners(String line) {
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
        // dispatch do not disturb the loop.
        for (LogListener l : sListeners) {
            try {
                l.onLog(line);
            } catch (Throwable ignored) {
            }
        }
    }

    private static void printActive(Object msg) {
        String line = formatMessage(msg == null ? "<null>" : msg);
        dispatchToListeners(line);
    }

    public static void print(Object msg) {
        if (!isActive()) {
            return;
        }
        printActive(msg);
    }

    public static void print(Throwable throwable) {
        if (!isActive()) {
            return;
        }
        if (throwable == null) {
            printActive("<null throwable>");
            return;
        }
        // Only the class's simple name and the message are logged, as in "IllegalStateException:
        // boom"; the stack trace is dropped.
        StringBuilder sb = new StringBuilder();
        sb.append(throwable.getClass().getSimpleName());
        String message = throwable.getMessage();
        if (message != null) {
            sb.append(": ").append(message);
        }
        dispatchToListeners(formatMessage(sb.toString()));
    }

    public static void print(Object a, Object b) {
        if (!isActive()) {
            return;
        }
        String msg = "" + a + b; // 惰性拼接：禁用时不产生 StringBuilder 开销
        printActive(msg);
    }

    public static void print(Object a, Object b, Object c) {
        if (!isActive()) {
            return;
        }
        String msg = "" + a + b + c;
        printActive(msg);
    }
}
