/*
 * Runs a one-shot asynchronous license initialization against a native library and exposes
 * synchronous security checks that return JSON strings. startInit registers the caller's callback
 * with the shared InitManager, arms a 30-second timeout on the single-thread scheduler, then runs
 * runNativeInit on a new thread. Whichever of finishInit, abortInit or the timeout's reportFailure
 * settles the handle with a final result cancels the timer and fans that result out through
 * dispatchCallback onto the fast or slow pool. Java-side hook findings are OR-ed into
 * javaThreatFlags, which the report builders read back. The static initializer loads the native
 * library and records the outcome in nativeLoaded.
 */
package com.prilarix.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.prilarix.sdk.StringFog;
import com.prilarix.sdk.security.DeviceSignalHelper;
import com.prilarix.sdk.security.DnsCheckResult;
import com.prilarix.sdk.security.EnvironmentValidator;
import com.prilarix.sdk.security.SecurityDetector;
import com.prilarix.sdk.security.Service;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.NamedThreadFactory3;
import app.core.ListResult;
import app.core.SystemState;
import app.core.SceneReport;
import app.core.RegisterResult;
import app.core.CheckResult;
import app.core.InitManager;
import app.core.ResultStatus;
import app.core.AppLifecycleCallbacks;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 安全检测 SDK 的 JNI 桥接入口。
 */
public final class PrilaRixBridge {

    /**
     * 初始化结果回调接口。异步初始化完成后通过此接口通知结果。
     */
    public static interface LicenseCallback {
        /**
         * Delivered on an SDK pool thread or a fallback daemon thread, never on the thread that
         * called startInit. Success arrives with a null message; on failure the message carries a
         * reason string.
         */
        void onLicenseResult(boolean valid, String message);
    }

    /**
     * Written only by the static initializer. startInit reads it to decide between starting native
     * work and failing at once. It is volatile so threads other than the loading one see the final
     * value.
     */
    public static volatile boolean nativeLoaded    = false;
    public static volatile boolean detectionEnabled = true;
    /**
     * Guarded by registerLock so lifecycle callbacks are attached at most once per process. It
     * stays false if no Application could be found, which lets a later call retry.
     */
    public static volatile boolean appRegistered    = false;

    public static int initCount = 0;

    /**
     * Shared init state. register returns a status or a fresh handle, settle closes a handle and
     * hands back the waiting requests, and isPending tells whether a handle is still open.
     */
    public static final InitManager manager = new InitManager();

    // ===== Java 检测事件累积 =====
    public static final AtomicInteger javaThreatFlags = new AtomicInteger(0);

    // ===== 线程工厂 =====
    public static final AtomicInteger threadCounter = new AtomicInteger();
    /**
     * Daemon status lets the process exit without waiting for this thread. Every thread made here
     * gets the same fixed name.
     */
    public static Thread createNamedThread(Runnable r) {
        String name = StringFog.decrypt(new byte[]{}, new byte[]{});
        Thread th = new Thread(r, name);
        th.setDaemon(true);
        return th;
    }
    /**
     * The suffix comes from the shared threadCounter, so names run prefix1, prefix2 and so on. The
     * counter is also used by dispatchCallback's fallback threads, which keeps the numbers unique
     * across both.
     */
    public static Thread createDaemonThread(Runnable r) {
        StringBuilder name = new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String chainName = name.append(threadCounter.incrementAndGet()).toString();
        Thread t = new Thread(r, chainName);
        t.setDaemon(true);
        return t;
    }
    /**
     * Same naming and daemon rules as createDaemonThread; it draws from the same counter.
     */
    public static Thread createWorkerThread(Runnable r) {
        StringBuilder name = new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        String chainName = name.append(threadCounter.incrementAndGet()).toString();
        Thread t = new Thread(r, chainName);
        t.setDaemon(true);
        return t;
    }

    // ===== SDK 线程池（不阻塞主线程）=====

    public static final ExecutorService fastExecutor = Executors.newFixedThreadPool(2,
            new NamedThreadFactory3(5));
    /**
     * dispatchCallback picks this four-thread pool when the request's useSystemRoot flag is false,
     * and the two-thread fastExecutor otherwise. Fixed pools queue without bound, so execute is
     * rejected only after shutdown.
     */
    public static final ExecutorService slowExecutor = Executors.newFixedThreadPool(4,
            new NamedThreadFactory3(6));

    /**
     * Only the init timeout is scheduled here. A single thread is enough because scheduleTimeout
     * keeps at most one timeout armed.
     */
    public static final ScheduledThreadPoolExecutor scheduler = createScheduler();

    // ===== 同步锁 =====
    public static final Object listenerLock = new Object();
    /**
     * configLock guards scheduledHandle and timeoutFuture, while listenerLock serialises settling
     * a handle with the native acknowledgement.
     */
    public static final Object configLock   = new Object();
    /**
     * Held across the check and the set of appRegistered, so two concurrent inits cannot both
     * register lifecycle callbacks.
     */
    public static final Object registerLock = new Object();

    // 加载 native 库
    static {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        try {
            // A missing or incompatible library throws UnsatisfiedLinkError, which is caught so
            // class initialization still succeeds and every public method stays callable.
            System.loadLibrary(StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Set only after loadLibrary returns, so it is true only when the native methods can
            // be linked.
            nativeLoaded = true;
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } catch (UnsatisfiedLinkError e) {
            // With this false, startInit aborts each new handle immediately and callers get a
            // failure callback instead of a hang.
            nativeLoaded = false;
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
        }
    }

    /**
     * setRemoveOnCancelPolicy removes a cancelled timeout from the queue at once instead of
     * leaving it queued for up to 30 seconds.
     */
    public static ScheduledThreadPoolExecutor createScheduler() {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1,
                new NamedThreadFactory3(4));
        exec.setRemoveOnCancelPolicy(true);
        return exec;
    }

    /**
     * Handle whose timeout is currently armed, with 0 meaning none. cancelTimeout compares against
     * it so that an older handle cannot cancel a newer handle's timer.
     */
    public static long scheduledHandle = 0;

    /**
     * Read and written only under configLock. It is cleared by cancelTimeout and replaced by
     * scheduleTimeout.
     */
    public static ScheduledFuture timeoutFuture = null;

    // ===== Native 静态方法 =====

    private static native String nativeInitAsync(Context ctx, long handle, String key);

    /** 提交初始化结果，返回是否提交成功。 */
    private static native boolean nativeAcknowledgeInitialization(long handle, boolean completed);

    /** 取消进行中的初始化。 */
    private static native void nativeCancelInitialization(long handle);

    private static native void nativeOnForeground();
    private static native void nativeOnBackground();

    /**
     * Receives the bitmask produced by detectHooks, using the same bit layout.
     */
    private static native void nativeReportJavaThreat(int type);
    private static native String nativeGetLicenseStatus();
    /**
     * Called first by detectHooks. If it is unlinked, detectHooks catches the UnsatisfiedLinkError
     * and falls back to the stack scan.
     */
    private static native boolean nativeCheckXposed();

    // ===== Java 检测事件上报 =====

    public static void onEvent(int type, int code, String msg) {
        // Only events of type 100 with a positive code are accumulated. The code is OR-ed in as
        // bits, e.g. current flags 1 and code 4 give 5, and repeating code 4 changes nothing.
        if (type == 100 && code > 0) {
            int oldVal;
            // Retries whenever another thread changed the value between get and compareAndSet, so
            // concurrent reporters never lose each other's bits.
            do {
                oldVal = javaThreatFlags.get();
            } while (!javaThreatFlags.compareAndSet(oldVal, oldVal | code));
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    // ===== 公开 API =====

    public static void init(Context context, LicenseCallback cb) {
        // Passes false as the flag stored in the LicenseRequest. dispatchCallback later reads that
        // flag to pick an executor.
        startInit(context, cb, false);
    }

    /**
     * Same as init but stores true in the request flag.
     */
    public static void startInitDefault(Context context, LicenseCallback cb) {
        startInit(context, cb, true);
    }

    /**
     * Registers the request with the manager, answers at once from a cached status, or else arms
     * the timeout and launches native init. Every path that opens a new handle ends in exactly one
     * settle.
     */
    public static void startInit(Context context, LicenseCallback cb, boolean enabled) {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        if (nativeLoaded) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
        manager.isInitialized();

        // A null context still registers under a fallback package name. If the library is loaded,
        // the null context is rejected further down.
        String pkg = context != null ? context.getPackageName() : StringFog.decrypt(new byte[]{}, new byte[]{});
        // Without a callback the request stays null. The init still runs, and dispatchCallback
        // simply ignores the null request.
        LicenseRequest req = null;
        if (cb != null) {
            req = new LicenseRequest(cb, enabled);
        }

        // status and handle come back together. The codes 2, 3 and 4 short-circuit, and any other
        // code means a new handle must be driven to completion here.
        RegisterResult registered = manager.register(req, pkg);
        int status = registered.status;

        // 已有成功结果：直接回调
        if (status == 3) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            dispatchCallback(req, true, null);
            return;
        }
        // Status 2 returns without arming a timeout or starting native work from this call.
        if (status == 2) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        // 已有失败结果：直接回调
        if (status == 4) {
            // Status 4 is an earlier failure, reported straight back without retrying.
            dispatchCallback(req, false, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        long handle = registered.handle;
        StringFog.decrypt(new byte[]{}, new byte[]{});
        try {
            // The timeout is armed before the worker starts, so even a native call that never
            // returns ends in a failure callback after 30 s.
            scheduleTimeout(handle);
        } catch (Throwable e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            e.getMessage();
            String message = e.getMessage();
            // cancelNative is false because no native work has been started yet for this handle.
            abortInit(handle, StringFog.decrypt(new byte[]{}, new byte[]{}) + (message == null ? e.getClass().getSimpleName() : message), false);
            // Fatal VM errors still reach the caller, after listeners have been told of the
            // failure.
            rethrowFatal(e);
            return;
        }

        // native 库已加载时才在后台线程启动初始化
        if (nativeLoaded) {
            try {
                // When the library is loaded, a null context is turned into an exception. The
                // catch below then aborts the handle and also cancels native work.
                if (context == null) {
                    throw new IllegalArgumentException(StringFog.decrypt(new byte[]{}, new byte[]{}));
                }
                // The long-lived worker thread and the lifecycle registration then hold the
                // application-wide context rather than a possibly short-lived one such as an
                // Activity.
                Context appContext = context.getApplicationContext();
                if (appContext != null) {
                    context = appContext;
                }
                registerLifecycle(context);
                StringFog.decrypt(new byte[]{}, new byte[]{});
                StringFog.decrypt(new byte[]{}, new byte[]{});
                StringFog.decrypt(new byte[]{}, new byte[]{});
                StringFog.decrypt(new byte[]{}, new byte[]{});
                StringFog.decrypt(new byte[]{}, new byte[]{});
                final Context initContext = context;
                // Each init gets its own raw thread rather than a pool thread. Its daemon status
                // is inherited from the calling thread.
                new Thread(() -> runNativeInit(initContext, handle), StringFog.decrypt(new byte[]{}, new byte[]{})).start();
            } catch (Throwable e) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                if (e.getMessage() != null) e.getMessage();
                String message = e.getMessage();
                // cancelNative is true here, so the native side is told to stop any work it may
                // have begun for this handle.
                abortInit(handle, StringFog.decrypt(new byte[]{}, new byte[]{}) + (message == null ? e.getClass().getSimpleName() : message), true);
                rethrowFatal(e);
            }
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            // Without the library the handle fails immediately. abortInit cancels the just-armed
            // timeout and notifies listeners.
            abortInit(handle, StringFog.decrypt(new byte[]{}, new byte[]{}), false);
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public static boolean isInitialized() {
        return manager.isInitialized();
    }

    // ===== 场景报告 =====

    public static String getSceneReport(Context context, String scene, String extra) {
        // Passes a null reportId, so the overload below generates one.
        return getSceneReport(context, scene, extra, null);
    }

    /**
     * Maps the scene name to a Service, runs the matching detector check, and packs everything
     * into one JSON string. Any Exception yields a constant fallback string instead of JSON.
     */
    public static String getSceneReport(Context context, String scene, String extra, String reportId) {
        try {
            String extraValue = "";
            Service service = Service.LOGIN;
            // The first Service whose sceneName equals scene wins. A scene that matches none keeps
            // the LOGIN default.
            for (Service candidate : Service.values()) {
                if (candidate.sceneName.equals(scene)) {
                    service = candidate;
                    break;
                }
            }
            SecurityDetector detector = SecurityDetector.getInstance();
            CheckResult state;
            // LOGIN and any Service without its own case run the login check.
            switch (service) {
                case WITHDRAW:
                    state = detector.onWithdraw(context);
                    break;
                case LEVEL:
                    state = detector.onLevelComplete(context);
                    break;
                case VIDEO:
                    state = detector.onVideo(context);
                    break;
                default:
                    state = detector.onLogin(context);
                    break;
            }
            String envInfo;
            try {
                // An integrity check that throws or returns null becomes an empty string, so the
                // rest of the report is still built.
                envInfo = EnvironmentValidator.validateApkIntegrity(context, null);
                if (envInfo == null) {
                    envInfo = "";
                }
            } catch (Throwable t) {
                envInfo = "";
            }
            if (extra != null) {
                extraValue = extra;
            }
            // Both a null and an empty reportId fall back to a generated one.
            String id = reportId != null && !reportId.isEmpty() ? reportId : generateReportId();
            // A null context makes getPackageName throw at this point at the latest, and the catch
            // below returns the fallback string.
            SceneReport report = new SceneReport(service, state, context.getPackageName(), extraValue, id, new JSONObject());
            JSONObject root = new JSONObject();
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), service.toJson());
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), extraValue);
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), state.toJson());
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), report.buildReportJson(context));
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), envInfo);
            // A snapshot of the accumulated hook flags at the moment the report is built.
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), javaThreatFlags.get());
            return root.toString();
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            return StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Current time in milliseconds, a separator and a random UUID. The timestamp records creation
     * time, and the UUID keeps two ids from the same millisecond distinct.
     */
    public static String generateReportId() {
        return System.currentTimeMillis()
                + StringFog.decrypt(new byte[]{}, new byte[]{})
                + UUID.randomUUID().toString();
    }

    // ===== 生命周期事件上报 =====

    public static void notifyForeground() {
        // Calling this while the library is not loaded throws UnsatisfiedLinkError to the caller.
        nativeOnForeground();
    }

    public static void notifyBackground() {
        nativeOnBackground();
    }

    // ===== 内部方法 =====

    public static void scheduleTimeout(final long handle) {
        // Cancels any earlier timeout first, so only one is ever armed. cancel(false) does not
        // interrupt a reportFailure that is already running; that call then finds its handle
        // settled and does nothing.
        synchronized (configLock) {
            if (timeoutFuture != null) timeoutFuture.cancel(false);
            scheduledHandle = handle;
            timeoutFuture = scheduler.schedule(
                    () -> reportFailure(handle),
                    30000,
                    java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    // 执行 native 初始化并上报结果
    public static void runNativeInit(Context context, long handle) {
        // Runs on the thread started by startInit. Hook detection comes first, so the native side
        // has the Java threat bits before nativeInitAsync runs.
        try {
            // Java 层 Hook 检测，结果累积并上报 native
            int javaHookFlags = detectHooks(context);
            // Zero means no hook signal, and then nothing is merged or reported.
            if (javaHookFlags > 0) {
                int old;
                do { old = javaThreatFlags.get(); } while (!javaThreatFlags.compareAndSet(old, old | javaHookFlags));
                try {
                    // A failure to report is swallowed, except for fatal errors, and init still
                    // proceeds.
                    nativeReportJavaThreat(javaHookFlags);
                } catch (Throwable t) {
                    StringFog.decrypt(new byte[]{}, new byte[]{});
                    t.getMessage();
                    rethrowFatal(t);
                }
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            Thread.currentThread().getName();
            StringFog.decrypt(new byte[]{}, new byte[]{});

            // Blocks this worker thread until the native side returns its result string.
            String result = nativeInitAsync(context, handle, StringFog.decrypt(new byte[]{}, new byte[]{}));
            StringFog.decrypt(new byte[]{}, new byte[]{});

            ResultStatus ar = parseInitResult(result);

            // Success and failure both pass through finishInit, which checks that the handle is
            // still pending before notifying anyone.
            finishInit(handle, ar.success, ar.message);
        } catch (Throwable e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            String message = e.getMessage();
            // If the handle was already settled, for example by the timeout, abortInit's settle is
            // not final and the call does nothing.
            abortInit(handle, StringFog.decrypt(new byte[]{}, new byte[]{}) + (message == null ? e.getClass().getSimpleName() : message), true);
            rethrowFatal(e);
        }
    }

    /**
     * Turns the native result string into a success flag and message: null is a failure, an exact
     * match of the success token is success, and a result with the error prefix is a failure.
     */
    public static ResultStatus parseInitResult(String result) {
        if (result == null) {
            return new ResultStatus(false, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(result)) {
            return new ResultStatus(true, null);
        }
        if (result.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            // Everything after the first four characters becomes the failure reason.
            return new ResultStatus(false, result.substring(4));
        }
        // Any other string is treated as a failure with a generic message.
        return new ResultStatus(false, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }


    /**
     * Lets VirtualMachineError, such as OutOfMemoryError, and ThreadDeath escape. For every other
     * throwable it returns normally, which lets callers swallow it.
     */
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
        if (t instanceof ThreadDeath) throw (ThreadDeath) t;
    }

    // 提交初始化结果并通知回调
    public static void finishInit(long handle, boolean valid, String message) {
        // The pending check, the native acknowledgement and settle all run under listenerLock, so
        // finishInit and abortInit cannot interleave on the same handle.
        ListResult settled;
        synchronized (listenerLock) {
            // A handle that is no longer pending, because of a timeout or an abort, gets
            // acknowledged as not completed so the native side drops its result. No callback runs
            // from here.
            if (!manager.isPending(handle)) {
                try { nativeAcknowledgeInitialization(handle, false); } catch (Throwable ignored) {}
                return;
            }
            try {
                // A success that the native side refuses to acknowledge is downgraded to a
                // failure. A failure stays a failure whatever the return value.
                if (!nativeAcknowledgeInitialization(handle, valid) && valid) {
                    valid = false; message = StringFog.decrypt(new byte[]{}, new byte[]{});
                }
            } catch (Throwable t) {
                // A throwing acknowledgement also turns the result into a failure, with the
                // exception's message or its class name appended.
                valid = false;
                message = StringFog.decrypt(new byte[]{}, new byte[]{}) + (t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName());
            }
            // Settles with the possibly downgraded flag, so listeners and the manager see the same
            // outcome.
            settled = manager.settle(handle, valid);
        }
        // Notification happens outside the lock. A result that is not final is left for whichever
        // path settles the handle last.
        if (settled.isFinal) {
            cancelTimeout(handle);
            notifyListeners(settled, valid, message);
        }
    }

    // 以失败结束初始化，可选取消 native 侧的初始化
    public static void abortInit(long handle, String message, boolean cancelNative) {
        // Settling first makes the call idempotent: the timeout, the worker's catch and the
        // not-loaded path can all call it, and only the one that gets a final result goes on.
        ListResult settled;
        synchronized (listenerLock) {
            settled = manager.settle(handle, false);
            if (!settled.isFinal) return;
            // Cancellation is sent before the acknowledgement, so the native side stops its work
            // before it is told the result is a failure.
            if (cancelNative) {
                try { nativeCancelInitialization(handle); } catch (Throwable ignored) {}
            }
            try { nativeAcknowledgeInitialization(handle, false); } catch (Throwable ignored) {}
        }
        // Runs after the lock is released, and only on the path that produced the final result.
        cancelTimeout(handle);
        notifyListeners(settled, false, message);
    }

    // 通知所有已注册的回调
    public static void notifyListeners(ListResult held, boolean valid, String message) {

        // Unchecked cast: the manager's items are assumed to be the LicenseRequest objects passed
        // to register.
        List<LicenseRequest> listeners = (List<LicenseRequest>) held.items;
        if (valid) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        // Each listener gets its own dispatch, so one callback that throws does not keep the
        // others from running.
        for (LicenseRequest listener : listeners) {
            dispatchCallback(listener, valid, message);
        }
    }

    /**
     * Only the timer armed for this handle is cancelled. If handle 7's timer was replaced by
     * handle 8's, cancelTimeout(7) leaves handle 8's timer running.
     */
    public static void cancelTimeout(long handle) {
        synchronized (configLock) {
            if (scheduledHandle == handle && timeoutFuture != null) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
                scheduledHandle = 0;
            }
        }
    }

    // 超时后以失败结束初始化
    public static void reportFailure(long handle) {
        // Runs on the scheduler thread 30 s after scheduleTimeout. If the handle has already been
        // settled, abortInit returns without effect.
        StringFog.decrypt(new byte[]{}, new byte[]{});
        abortInit(handle, StringFog.decrypt(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Shields the pool thread from exceptions thrown by application callbacks. Only fatal errors
     * escape.
     */
    public static void invokeCallback(LicenseRequest req, boolean valid, String message) {
        try {
            // dispatchCallback has already checked that req and its callback are non-null.
            req.callback.onLicenseResult(valid, message);
        } catch (Throwable t) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (t.getMessage() != null) t.getMessage();
            rethrowFatal(t);
        }
    }

    // 生命周期回调注册：避免重复注册
    public static void registerLifecycle(Context context) {
        // The check and the registration happen under one lock, so a race between two inits cannot
        // register the callbacks twice.
        synchronized (registerLock) {
            if (appRegistered) return;
            // The context itself is used if it is an Application; otherwise its application
            // context is used if that is one.
            Application app = context instanceof Application
                    ? (Application) context
                    : context.getApplicationContext() instanceof Application
                    ? (Application) context.getApplicationContext() : null;
            // No Application found: nothing is registered, and appRegistered stays false for a
            // later attempt.
            if (app == null) return;
            app.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(1));
            appRegistered = true;
        }
    }

    /**
     * 在线程池中异步回调结果；线程池拒绝时改用独立的守护线程。
     */
    public static void dispatchCallback(LicenseRequest req, boolean valid, String message) {
        // Requests without a callback are dropped silently; this is how callers that passed no
        // callback are skipped.
        if (req == null || req.callback == null) return;
        // The per-request flag chooses the pool: true for the two-thread fastExecutor, false for
        // the four-thread slowExecutor.
        Executor executor = req.useSystemRoot ? fastExecutor : slowExecutor;
        Runnable task = () -> invokeCallback(req, valid, message);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            try {
                String name = StringFog.decrypt(new byte[]{}, new byte[]{}) + threadCounter.incrementAndGet();
                Thread t = new Thread(task, name);
                t.setDaemon(true);
                t.start();
            } catch (Throwable th) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                th.getMessage();
                rethrowFatal(th);
            }
        }
    }

    // 位 1：Xposed / 调用栈特征；位 2、4：可疑文件；位 8：可疑应用包
    public static int detectHooks(Context context) {
        // Returns a bitmask of Java-side hook signals using the bit meanings in the comment above,
        // so for example an Xposed hit plus a suspicious installed package gives 1 | 8 = 9.
        int flags = 0;
        {
            boolean xpDetected = false;
            try {
                // The native check comes first. If the library is not linked, the
                // UnsatisfiedLinkError is swallowed and the stack scan below decides instead.
                if (nativeCheckXposed()) xpDetected = true;
            } catch (UnsatisfiedLinkError ignored) {
            }
            if (!xpDetected) {
                try {
                    // Each frame's class name is lowercased with Locale.ROOT, so the substring
                    // match does not depend on the device locale. A single match is enough to set
                    // the flag.
                    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                    for (StackTraceElement el : stack) {
                        String cls = el.getClassName().toLowerCase(Locale.ROOT);
                        if (cls.contains(StringFog.decrypt(new byte[]{}, new byte[]{})) || cls.contains(StringFog.decrypt(new byte[]{}, new byte[]{}))
                                || cls.contains(StringFog.decrypt(new byte[]{}, new byte[]{})) || cls.contains(StringFog.decrypt(new byte[]{}, new byte[]{}))
                                || cls.contains(StringFog.decrypt(new byte[]{}, new byte[]{})) || cls.contains(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                            xpDetected = true;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // Bit 1 is set once, whether the native check or the stack scan found the hook.
            if (xpDetected) flags |= 1;
        }
        String[] primaryPaths = {};
        for (int i = 0; i < 8; i++) {
            if (new File(primaryPaths[i]).exists()) {
                flags |= 2;
                break;
            }
        }
        String[] secondaryPaths = {};
        for (int i = 0; i < 3; i++) {
            if (new File(secondaryPaths[i]).exists()) {
                flags |= 4;
                break;
            }
        }
        String[] suspiciousPackages = {};
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < 22; i++) {
            String pkg = suspiciousPackages[i];
            try {
                pm.getPackageInfo(pkg, 0);
                flags |= 8;
                break;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return flags;
    }

    // ===== 场景检测 API =====

    public static String onLogin(Context context) {
        // Runs the login scene check and returns its JSON. Any Exception yields a constant
        // fallback string in place of JSON.
        try {
            return SecurityDetector.getInstance().onLogin(context).toJson().toString();
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            return StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Video scene counterpart of onLogin, with the same fallback-string rule on Exception.
     */
    public static String onVideo(Context context) {
        try {
            return SecurityDetector.getInstance().onVideo(context).toJson().toString();
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            return StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Level-complete scene check, returning the fallback string when the detector throws.
     */
    public static String onLevelComplete(Context context) {
        try {
            return SecurityDetector.getInstance().onLevelComplete(context).toJson().toString();
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            return StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Withdraw scene check; an Exception returns the fallback string.
     */
    public static String onWithdraw(Context context) {
        try {
            return SecurityDetector.getInstance().onWithdraw(context).toJson().toString();
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            return StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    // ===== 环境检测 =====

    public static boolean isEnvironmentSafe() {
        try {
            // An exception is reported as false, so a check that cannot run reads the same as one
            // that did not pass.
            return EnvironmentValidator.INSTANCE.checkSystemProperties().passed;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the detector's full check as JSON, or the fallback string on any Exception.
     */
    public static String fullSecurityCheck(Context context) {
        try {
            return SecurityDetector.getInstance().fullSecurityCheck(context).toJson().toString();
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            return StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Exceptions from the detector become false.
     */
    public static boolean isDetectionAvailable() {
        try {
            return SecurityDetector.isDetectionAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Exceptions here also become false, which reads as not degraded.
     */
    public static boolean isInDegradedMode() {
        try {
            return SecurityDetector.isInDegradedMode();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Bits are only ever OR-ed into this value by this class, never cleared, so it grows
     * monotonically within a process.
     */
    public static int getObservedJavaThreatFlags() {
        return javaThreatFlags.get();
    }

    /**
     * Returns null when encryption throws, so callers must check for null before use.
     */
    public static String encryptReport(String jsonReport) {
        try {
            return SecurityDetector.getInstance().encryptJsonReport(jsonReport);
        } catch (Exception e) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            if (e.getMessage() != null) e.getMessage();
            return null;
        }
    }

    /**
     * Builds one JSON report from the threat flags, the full security check, a DNS check,
     * environment codes, system state, APK integrity and device signals with a computed score.
     * Sections after the DNS check have their own try blocks and are left out when they fail.
     */
    public static String comprehensiveCheck(Context context) {
        // 主线程调用时不执行检测，直接返回提示
        if (Looper.myLooper() == Looper.getMainLooper()) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            JSONObject stub = new JSONObject();
            try {
                stub.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                stub.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception ignore) {
            }
            return stub.toString();
        }
        try {
            JSONObject root = new JSONObject();

            // The flags are snapshotted before the checks run, so bits added during this call may
            // be missing.
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), javaThreatFlags.get());

            // This call and the DNS check are not individually guarded. If either throws, the
            // whole report is replaced by the error JSON in the outer catch.
            CheckResult state = SecurityDetector.getInstance().fullSecurityCheck(context);
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), state.toJson());

            // DNS 检测
                DnsCheckResult dnsResult = EnvironmentValidator.checkDnsTamper(context);
                JSONObject dnsCheck = new JSONObject();
                dnsCheck.put(StringFog.decrypt(new byte[]{}, new byte[]{}), dnsResult.status);
                dnsCheck.put(StringFog.decrypt(new byte[]{}, new byte[]{}), dnsResult.riskLevel);
                dnsCheck.put(StringFog.decrypt(new byte[]{}, new byte[]{}), dnsResult.details);
                dnsCheck.put(StringFog.decrypt(new byte[]{}, new byte[]{}), new JSONArray(dnsResult.dnsServers));
                dnsCheck.put(StringFog.decrypt(new byte[]{}, new byte[]{}), dnsResult.isNormal());
                dnsCheck.put(StringFog.decrypt(new byte[]{}, new byte[]{}), dnsResult.isDnsTampered());
                root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), dnsCheck);

            // If a call throws, the defaults remain: false for envSafe and an empty string for
            // envCode.
            boolean envSafe = false;
            try { envSafe = !EnvironmentValidator.isSOLibraryDisabled(); } catch (Throwable ignored) {}
            String envCode = "";
            try { String sc = EnvironmentValidator.nativeEnvironmentCheck(); if (sc != null) envCode = sc; } catch (Throwable ignored) {}
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), envSafe);
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), envCode);

            try {
                // A failure anywhere in this block leaves the whole system-state object out of the
                // report.
                SystemState sr = state.getSystemState();
                JSONObject srObj = new JSONObject();
                srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sr.rootLevel);
                srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sr.suPaths != null ? sr.suPaths : "");
                srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sr.kernelType);
                srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sr.kernelDetail != null ? sr.kernelDetail : "");
                srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sr.emulated);
                srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sr.zygiskActive);
                try {
                    String rawIp = DeviceSignalHelper.INSTANCE.getCachedIp();
                    // The limit of 2 splits only at the first separator, so a third part stays
                    // attached to the second. A missing or blank second part becomes an empty
                    // string.
                    String[] ipParts = rawIp.split(StringFog.decrypt(new byte[]{}, new byte[]{}), 2);
                    srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ipParts[0].trim());
                    srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ipParts.length > 1 && !ipParts[1].trim().isEmpty() ? ipParts[1].trim() : "");
                } catch (Exception ignored) {
                    // If the cached IP is null or the split fails, both IP fields are written as
                    // empty strings.
                    srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    srObj.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                }
                root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), srObj);
            } catch (Exception e) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                if (e.getMessage() != null) e.getMessage();
            }

        try {
            // A null result or a thrown integrity check is written as an empty string, so the key
            // is always present.
            String enc = EnvironmentValidator.validateApkIntegrity(context, null);
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), enc != null ? enc : "");
        } catch (Throwable t) {
            root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        }

            // ===== 设备信号采集与评分 =====
            try {
                JSONObject device = new JSONObject();
                // The first supported ABI is used, or a fallback constant when the list is empty.
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), android.os.Build.SUPPORTED_ABIS.length > 0 ? android.os.Build.SUPPORTED_ABIS[0] : StringFog.decrypt(new byte[]{}, new byte[]{}));
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), android.os.Build.SUPPORTED_ABIS.length > 0 && android.os.Build.SUPPORTED_ABIS[0].contains(StringFog.decrypt(new byte[]{}, new byte[]{})));
                int sensorCount = DeviceSignalHelper.getSensorCount(context);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sensorCount);
                JSONObject sensors = new JSONObject();
                sensors.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.hasSensor(context, 1));
                sensors.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.hasSensor(context, 4));
                sensors.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.hasSensor(context, 5));
                sensors.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.hasSensor(context, 8));
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sensors);
                // bat[0] and bat[2] are read as 1-means-true flags and bat[1] as a plain number.
                int[] bat = DeviceSignalHelper.getBatteryInfo(context);
                JSONObject batteryInfo = new JSONObject();
                batteryInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), bat[0] == 1);
                batteryInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), bat[1]);
                batteryInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), bat[2] == 1);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), batteryInfo);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.hasBluetoothHardware(context));
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.getCameraCount(context));
                JSONObject hwInfo = new JSONObject();
                hwInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), android.os.Build.BRAND);
                hwInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), android.os.Build.MODEL);
                hwInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), android.os.Build.FINGERPRINT);
                hwInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), android.os.Build.HARDWARE);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), hwInfo);
                boolean hasRootFiles = new File(StringFog.decrypt(new byte[]{}, new byte[]{})).exists()
                    || new File(StringFog.decrypt(new byte[]{}, new byte[]{})).exists()
                    || new File(StringFog.decrypt(new byte[]{}, new byte[]{})).exists()
                    || new File(StringFog.decrypt(new byte[]{}, new byte[]{})).exists();
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), hasRootFiles);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.isDevModeEnabled(context));
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.isAdbEnabled(context));
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.isWirelessAdbEnabled(context));
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.isOaidAvailable(context));
                String oaidEnc = DeviceSignalHelper.getOaid(context);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), oaidEnc != null ? oaidEnc : "");
                String androidId = DeviceSignalHelper.getSecureSetting(context);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), androidId);
                boolean oaidInvalid = DeviceSignalHelper.isOaidInvalid(context);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), oaidInvalid);
                JSONObject net = new JSONObject();
                // String.split without a limit drops trailing empty strings, so missing fields
                // fall back to the constants below.
                String[] netInfo = DeviceSignalHelper.getNetworkInfo(context).split(StringFog.decrypt(new byte[]{}, new byte[]{}));
                net.put(StringFog.decrypt(new byte[]{}, new byte[]{}), netInfo.length > 0 ? netInfo[0] : StringFog.decrypt(new byte[]{}, new byte[]{}));
                net.put(StringFog.decrypt(new byte[]{}, new byte[]{}), netInfo.length > 1 ? netInfo[1] : StringFog.decrypt(new byte[]{}, new byte[]{}));
                // A public IP lookup that throws leaves an empty string under the same key.
                try { net.put(StringFog.decrypt(new byte[]{}, new byte[]{}), DeviceSignalHelper.getPublicIp()); } catch (Exception ignored2) { net.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ""); }
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), net);
                int[] screen = DeviceSignalHelper.getScreenInfo(context);
                JSONObject scr = new JSONObject();
                scr.put(StringFog.decrypt(new byte[]{}, new byte[]{}), screen[0]);
                scr.put(StringFog.decrypt(new byte[]{}, new byte[]{}), screen[1]);
                scr.put(StringFog.decrypt(new byte[]{}, new byte[]{}), screen[2]);
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), scr);
                // 从 100（存在可疑文件时 60）起按缺失的设备特征扣分，最低 0
                int deviceScore = hasRootFiles ? 60 : 100;
                if (sensorCount < 5) deviceScore -= 15;
                if (!sensors.optBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false)) deviceScore -= 10;
                if (!sensors.optBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false)) deviceScore -= 5;
                // Only a value of exactly 0 costs points, so any other battery reading leaves the
                // score unchanged.
                if (bat[0] == 0) deviceScore -= 15;
                if (!DeviceSignalHelper.hasBluetoothHardware(context)) deviceScore -= 10;
                if (oaidInvalid) deviceScore -= 15;
                // All deductions together total 70, so starting from 60 the score would reach -10;
                // it is clamped to 0.
                if (deviceScore < 0) deviceScore = 0;
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceScore);
                // Three bands: 70 and above, 40 to 69, and below 40. A score of 60 falls in the
                // middle band.
                String riskLevel = deviceScore >= 70 ? StringFog.decrypt(new byte[]{}, new byte[]{}) : deviceScore >= 40 ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{});
                device.put(StringFog.decrypt(new byte[]{}, new byte[]{}), riskLevel);
                root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), device);

                JSONObject trustScore = new JSONObject();
                // A separate four-band scale with cut-offs at 80, 60 and 40. A score of 60 lands
                // in the second-highest band, while riskLevel put it in the middle band.
                trustScore.put(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceScore >= 80 ? StringFog.decrypt(new byte[]{}, new byte[]{}) : deviceScore >= 60 ? StringFog.decrypt(new byte[]{}, new byte[]{}) : deviceScore >= 40 ? StringFog.decrypt(new byte[]{}, new byte[]{}) : StringFog.decrypt(new byte[]{}, new byte[]{}));
                trustScore.put(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceScore);
                root.put(StringFog.decrypt(new byte[]{}, new byte[]{}), trustScore);
            } catch (Exception e) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                if (e.getMessage() != null) e.getMessage();
            }

            return root.toString();
        } catch (Exception e) {
            String msg = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            StringFog.decrypt(new byte[]{}, new byte[]{});
            JSONObject errJson = new JSONObject();
            try {
                errJson.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                errJson.put(StringFog.decrypt(new byte[]{}, new byte[]{}), msg);
            } catch (Exception inner) {}
            return errJson.toString();
        }
    }

}
