/*
 * Fetches an OAID string in the background and delivers at most one result or error per request to
 * the caller's IGetter on the main thread. getOAID arms a main-thread timeout and wraps the
 * caller's listener so that only the first of completion, error or timeout gets through. It then
 * starts a daemon worker thread that runs runRequest. runRequest answers from a SharedPreferences
 * cache when it holds a valid value; otherwise it asks an IOAID from OaidFactory or an injected
 * Callable, and caches any valid result. Each request shares one AtomicBoolean among all its
 * paths, and MAIN_HANDLER both hosts the timeout and posts every callback.
 */
package com.mivato.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.DeviceUtils;
import app.core.OaidFactory;

public final class OAIDHelper {

    /**
     * This preferences file and key hold one cached OAID shared by every request; readCache,
     * cacheOaid and invalidateCache all use the same pair.
     */
    private static final String SP_NAME = "oaid_helper_cache";
    private static final String KEY_OAID = "oaid";

    // 总超时时间：10 秒
    private static final long OVERALL_TIMEOUT_MS = 10_000L;

    // 主线程 Handler，用于定时检测和回调分派
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // 线程名序号，便于调试识别多个并发请求
    private static final java.util.concurrent.atomic.AtomicInteger REQUEST_THREAD_SEQUENCE =
            new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Static-only holder; never instantiated.
     */
    private OAIDHelper() {
    }

    /* ------------------------------------------------------------ */
    /*  异步 API                                                     */
    /* ------------------------------------------------------------ */

    /**
     * 异步获取 OAID。
     *
     * <p>执行流程：
     * <ol>
     *   <li>启动独立后台线程执行“缓存读取 / 工厂创建 / IOAID.doGet()”</li>
     *   <li>若缓存命中，通过主线程 Handler 回调完成</li>
     *   <li>若缓存未命中，创建对应实现并调用 doGet</li>
     *   <li>10 秒后若仍未回调，则主线程触发 onOAIDGetError(new OAIDException(...))</li>
     * </ol>
     *
     * <p>回调仅发生一次（由 AtomicBoolean CAS 保证互斥）。
     *
     * @param context  上下文
     * @param listener 回调
     */
    public static void getOAID(Context context, IGetter listener) {
        // Uses the 10-second default and no injected factory, so OaidFactory.create chooses the
        // implementation.
        getOAID(context, listener, OVERALL_TIMEOUT_MS, null);
    }

    /**
     * 内部重载：支持自定义超时以及注入自定义 IOAID 工厂。
     *
     * @param injectedFactory 为 null 时使用默认 {@link OaidFactory#create(Context)}
     */
    private static void getOAID(Context context,
                                IGetter listener,
                                long overallTimeoutMs,
                                Callable<? extends IOAID> injectedFactory) {
        // A null context or listener returns silently: no thread, no timeout and no callback at
        // all.
        if (context == null || listener == null) {
            return;
        }
        // One flag per request; whichever of the success, error or timeout paths first sets it
        // from false to true is the only one that reaches the caller.
        final AtomicBoolean finished = new AtomicBoolean(false);
        // The timeout task gets the raw listener rather than the wrapper, but it checks the same
        // flag itself, so it cannot fire after a result was delivered.
        final Runnable timeoutRunnable = new DeferredTask(finished, overallTimeoutMs, listener);

        // Built after the timeout task so the wrapper can cancel that exact Runnable when a result
        // arrives.
        final IGetter safeListener = createSafeGetter(listener, finished, timeoutRunnable);

        // The timer is armed before the worker starts, so even a worker that hangs or never calls
        // back ends in an OAIDException after overallTimeoutMs.
        MAIN_HANDLER.postDelayed(timeoutRunnable, overallTimeoutMs);

        try {
            final Context appContext = DeviceUtils.toApplicationContext(context);
            // Each request gets its own thread named with an increasing counter; for example, the
            // third request in the process runs on JLOAID-request-3.
            Thread worker = new Thread(new DispatchRunnable(appContext, safeListener, finished, injectedFactory),
                    "JLOAID-request-" + REQUEST_THREAD_SEQUENCE.incrementAndGet());
            // Daemon, so a pending request does not keep the JVM from exiting.
            worker.setDaemon(true);
            worker.start();
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
            // If the context conversion or the thread start fails, the error is posted rather than
            // delivered inline, so the listener still runs on the main thread; a non-Exception
            // throwable such as an Error is wrapped in OAIDException.
            final Exception ex = throwable instanceof Exception ? (Exception) throwable : new OAIDException(throwable);
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    safeListener.onOAIDGetError(ex);
                }
            });
        }
    }

    /**
     * Each callback of the returned wrapper first claims the shared flag, then removes the pending
     * timeout and forwards; a second callback, or one after the timeout, is dropped. Exceptions
     * thrown by the caller's listener are logged and swallowed so they cannot escape into the
     * Handler.
     */
    private static IGetter createSafeGetter(final IGetter listener,
                                            final AtomicBoolean finished,
                                            final Runnable timeoutRunnable) {
        return new IGetter() {
            @Override
            public void onOAIDGetComplete(final String result) {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                // Removing the timeout after winning the flag is only cleanup; even if the timeout
                // ran, its own compareAndSet would fail.
                MAIN_HANDLER.removeCallbacks(timeoutRunnable);
                try {
                    listener.onOAIDGetComplete(result);
                } catch (Throwable throwable) {
                    OAIDLog.print(throwable);
                }
            }

            @Override
            public void onOAIDGetError(final Exception error) {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                MAIN_HANDLER.removeCallbacks(timeoutRunnable);
                try {
                    listener.onOAIDGetError(error);
                } catch (Throwable throwable) {
                    OAIDLog.print(throwable);
                }
            }
        };
    }

    /**
     * Carries the request's arguments onto the worker thread and runs runRequest there, so the
     * cache read and factory creation happen off the main thread.
     */
    private static final class DispatchRunnable implements Runnable {
        private final Context appContext;
        private final IGetter listener;
        private final AtomicBoolean finished;
        private final Callable<? extends IOAID> injectedFactory;

        private DispatchRunnable(Context appContext,
                                 IGetter listener,
                                 AtomicBoolean finished,
                                 Callable<? extends IOAID> injectedFactory) {
            this.appContext = appContext;
            this.listener = listener;
            this.finished = finished;
            this.injectedFactory = injectedFactory;
        }

        @Override
        public void run() {
            runRequest(appContext, listener, finished, injectedFactory);
        }
    }

    /**
     * Posted with postDelayed; when it fires on the main thread it delegates to onOverallTimeout,
     * which uses the timeout value only for the message text.
     */
    private static final class DeferredTask implements Runnable {
        private final AtomicBoolean finished;
        private final long overallTimeoutMs;
        private final IGetter listener;

        private DeferredTask(AtomicBoolean finished, long overallTimeoutMs, IGetter listener) {
            this.finished = finished;
            this.overallTimeoutMs = overallTimeoutMs;
            this.listener = listener;
        }

        @Override
        public void run() {
            onOverallTimeout(finished, overallTimeoutMs, listener);
        }
    }

    /* ------------------------------------------------------------ */
    /*  核心流程                                                     */
    /* ------------------------------------------------------------ */

    private static void runRequest(final Context context,
                                    final IGetter listener,
                                    AtomicBoolean finished,
                                    Callable<? extends IOAID> injectedFactory) {
        // 1. 优先读本地缓存
        String cached = readCache(context);
        // A cached value counts only when isInvalidOaid does not reject it. A hit is posted to the
        // main thread and no IOAID is created, so a valid cache answers later calls until
        // invalidateCache clears it.
        if (!isInvalidOaid(cached)) {
            OAIDLog.print("OAIDHelper -> cache hit: ", cached);
            final String result = cached;
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    reportComplete(listener, result);
                }
            });
            return;
        }
        // cached is null both when nothing is stored and when readCache failed; a non-null value
        // here is empty or made only of zeros, dashes or whitespace.
        if (cached == null) {
            OAIDLog.print("OAIDHelper -> cache miss, proceeding to manufacturer fetch");
        } else {
            OAIDLog.print("OAIDHelper -> invalid cached OAID, proceeding to manufacturer fetch");
        }

        // 2. 创建/注入实现并发起异步请求。
        try {
            IOAID ioaid;
            // An injected Callable takes precedence over OaidFactory; only the private overload
            // can pass one, and getOAID(Context, IGetter) always passes null.
            if (injectedFactory != null) {
                ioaid = injectedFactory.call();
            } else {
                ioaid = OaidFactory.create(context);
            }
            // If the factory returns null, getClass throws here and the catch below reports that
            // as an error.
            OAIDLog.print("OAIDHelper -> using implementation: ", ioaid.getClass().getSimpleName());
            // Whatever thread doGet answers on, each answer is re-posted to the main thread, and
            // the flag inside listener still admits only the first.
            ioaid.doGet(new IGetter() {
                @Override
                public void onOAIDGetComplete(final String result) {
                    // 仅缓存有效的 OAID
                    if (!isInvalidOaid(result)) {
                        // Invalid values still reach the caller as a completion but are not
                        // cached, so the next call asks the implementation again.
                        cacheOaid(context, result);
                    }
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOAIDGetComplete(result);
                        }
                    });
                }

                @Override
                public void onOAIDGetError(final Exception error) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOAIDGetError(error);
                        }
                    });
                }
            });
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
            // Factory and doGet failures, including Errors wrapped in OAIDException, reach the
            // caller through the same main-thread, once-only path.
            final Exception ex = throwable instanceof Exception ? (Exception) throwable : new OAIDException(throwable);
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    reportRequestError(listener, ex);
                }
            });
        }
    }

    /**
     * Forwards directly with no flag check; inside runRequest it receives the wrapped listener,
     * which performs that check.
     */
    public static void reportComplete(IGetter listener, String result) {
        listener.onOAIDGetComplete(result);
    }

    private static void reportRequestError(IGetter listener, Exception error) {
        listener.onOAIDGetError(error);
    }

    /* ------------------------------------------------------------ */
    /*  总超时处理                                                   */
    /* ------------------------------------------------------------ */

    public static void onOverallTimeout(AtomicBoolean finished,
                                         long timeoutMs,
                                         IGetter listener) {
        // Claims the flag the same way the wrapper does; if a result already won, nothing is sent.
        // Otherwise the caller gets an OAIDException whose message carries the timeout, for
        // example "after 10000ms" with the default, and any later real result is dropped by the
        // wrapper.
        if (!finished.compareAndSet(false, true)) {
            // 已经完成过一次回调，跳过本次超时
            return;
        }
        OAIDLog.print("OAIDHelper -> overall timeout after " + timeoutMs + "ms");
        try {
            // A listener exception is logged, not rethrown, which keeps it off the main looper.
            listener.onOAIDGetError(new OAIDException(
                    "OAID acquire overall timeout after " + timeoutMs + "ms"));
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
        }
    }

    /* ------------------------------------------------------------ */
    /*  缓存                                                         */
    /* ------------------------------------------------------------ */

    private static String readCache(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            return sp.getString(KEY_OAID, null);
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
            return null;
        }
    }

    private static void cacheOaid(Context context, String oaid) {
        // apply writes asynchronously and the request does not wait for it; write failures are
        // only logged.
        try {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_OAID, oaid)
                    .apply();
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
        }
    }

    /**
     * 清除本地缓存，下次 {@link #getOAID(Context, IGetter)} 会重新走厂商接口。
     */
    public static void invalidateCache(Context context) {
        // Removes only the OAID key; a request that has already passed readCache is not affected
        // and can still store its result afterwards.
        if (context == null) {
            return;
        }
        try {
            DeviceUtils.toApplicationContext(context)
                    .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .remove(KEY_OAID)
                    .apply();
            OAIDLog.print("OAIDHelper -> cache invalidated");
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
        }
    }

    /* ------------------------------------------------------------ */
    /*  校验                                                         */
    /* ------------------------------------------------------------ */

    // 为空或仅由 '0'、'-'、空白字符组成的 OAID 视为无效
    public static boolean isInvalidOaid(String oaid) {
        // Null and empty strings are invalid outright.
        if (oaid == null || oaid.isEmpty()) {
            return true;
        }
        // Scans for any character that is not '0', '-' or whitespace, and one such character makes
        // the value valid. For example, "0-0 " stays invalid to the end, while "12-0" is valid at
        // its first character.
        for (int i = 0; i < oaid.length(); i++) {
            char c = oaid.charAt(i);
            if (c != '0' && c != '-' && !Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否支持 OAID 能力（返回的 {@code supported} 标记）。
     */
    public static boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Creates a fresh implementation on the calling thread only to ask supported(),
            // without consulting the cache; any failure, including a null from the factory,
            // answers false.
            return OaidFactory.create(DeviceUtils.toApplicationContext(context)).supported();
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
            return false;
        }
    }

}
