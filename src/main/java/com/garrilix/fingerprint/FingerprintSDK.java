package com.garrilix.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrilix.fingerprint.log.JLLog;
import com.garrilix.fingerprint.oaid.OAIDHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.DebugDumpTask;
import app.core.ErrorReporter;
import app.core.FingerprintCallbackTask;
import app.core.FingerprintCollector;
import app.core.OaidCallbackRunnable;
import app.core.OaidCallbackTask;
import core.ResultCallbackTask;
import core.WorkerTask;

/**
 * GarrilixFP Android SDK — Public API.
 *
 * <p><strong>Usage:</strong></p>
 * <pre>
 * // 1. Initialize (call once, typically in Application.onCreate)
 * FingerprintSDK.init(context, new FingerprintSDK.Config.Builder()
 *     .serverUrl("https://api.example.com")
 *     .requireHttps(true)
 *     .build());
 *
 * // 2. Collect and report fingerprint
 * FingerprintSDK.getInstance().getFingerprint(new FingerprintSDK.Callback() {
 *     &#64;Override
 *     public void onSuccess(String id) {
 *         Log.d("FP", "deviceId: " + id);
 *     }
 *
 *     &#64;Override
 *     public void onError(int code, String message) {
 *         Log.e("FP", "error: " + message, new Exception(message));
 *     }
 * });
 * </pre>
 *
 * <p><strong>Lifecycle:</strong></p>
 * <ul>
 *   <li>{@code init()} must be called before {@code getFingerprint()};
 *       returns a "not initialized" error to the callback if not</li>
 *   <li>The SDK is a singleton; subsequent {@code init()} calls are ignored</li>
 *   <li>{@code destroy()} releases the instance; {@code init()} may be called again afterwards</li>
 * </ul>
 */
public final class FingerprintSDK {
    /**
     * Shared main-thread handler. Every early error from the instance methods is posted through
     * it, so those callbacks never run inside the caller's own call.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context appContext;
    public final FingerprintCollector worker;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Written only under the class lock in init() and destroy(). It is volatile so that
     * unsynchronized readers see the latest reference.
     */
    public static volatile FingerprintSDK instance;

    /** Callback for {@link #getFingerprint(Callback)}. */
    public interface Callback {
        /**
         * Called when fingerprint collection succeeds.
         *
         * @param deviceId The device ID, or the report token when no device ID was returned
         */
        void onSuccess(String deviceId);

        /**
         * Called when fingerprint collection fails.
         *
         * @param errorCode SDK-specific error code
         * @param message   Human-readable error description
         */
        void onError(int errorCode, String message);
    }

    /** Callback for {@link #getOAID(OaidCallback)}. */
    public interface OaidCallback {
        /**
         * Called when OAID retrieval succeeds.
         *
         * @param oaid The OAID string
         */
        void onSuccess(String oaid);

        /**
         * Called when OAID retrieval fails.
         *
         * @param message Error message describing the failure
         */
        void onError(String message);
    }

    /** Configuration for the SDK. */
    public static final class Config {
        public final String serverUrl;
        public final boolean requireHttps;

        private Config(Builder builder) {
            this.serverUrl = builder.serverUrl;
            this.requireHttps = builder.requireHttps;
        }

        /** Builder for {@link Config}. */
        public static final class Builder {
            private String serverUrl;
            private boolean requireHttps;

            /** Server URL (required). */
            public Builder serverUrl(String url) {
                this.serverUrl = url;
                return this;
            }

            /**
             * When true, serverUrl must use https://.
             * Recommended for release builds.
             */
            public Builder requireHttps(boolean requireHttps) {
                this.requireHttps = requireHttps;
                return this;
            }

            /** Build the Config. serverUrl is required. */
            public Config build() {
                // The URL is trimmed before the emptiness check, so a whitespace-only URL is
                // rejected. The trimmed value is what Config stores.
                String normalizedServerUrl = serverUrl == null ? null : serverUrl.trim();
                if (normalizedServerUrl == null || normalizedServerUrl.isEmpty()) {
                    throw new IllegalArgumentException("serverUrl is required");
                }
                if (requireHttps) {
                    validateHttpsUrl(normalizedServerUrl);
                }
                // Written back so that Config(this) copies the trimmed URL, not the raw one.
                serverUrl = normalizedServerUrl;
                return new Config(this);
            }

            private static void validateHttpsUrl(String serverUrl) {
                URI uri;
                try {
                    uri = new URI(serverUrl);
                } catch (URISyntaxException e) {
                    throw new IllegalArgumentException("serverUrl is invalid", e);
                }
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if (scheme == null || host == null || host.isEmpty()) {
                    throw new IllegalArgumentException("serverUrl must include scheme and host");
                }
                // Locale.US keeps lowercasing independent of the device locale, such as Turkish
                // dotless i.
                if (!"https".equals(scheme.toLowerCase(Locale.US))) {
                    throw new IllegalArgumentException("serverUrl must use https:// when requireHttps is enabled");
                }
            }
        }
    }

    /**
     * Plain mutable holder. ResultCallbackAdapter fills a fresh one for each result.
     */
    public static final class ReportResult {
        public String reportToken;
        public String deviceId;
        public Boolean isNew;
        public String confidence;
    }

    public interface ResultCallback {
        void onSuccess(ReportResult result);
        void onError(int errorCode, String message);
    }

    /** Callback for {@link #debugDump(DebugDumpCallback)}. Debug-only. */
    public interface DebugDumpCallback {
        void onData(String jsonData);
        void onError(String message);
    }

    /**
     * An instance built directly keeps initialized false. Its getFingerprint, getOAID and
     * debugDump calls then only post the not-initialized error.
     */
    public FingerprintSDK(Context context, Config config) {
        this.appContext = ErrorReporter.getAppContext(context);
        this.worker = new FingerprintCollector(appContext, config.serverUrl);
    }

    /**
     * Initialize the SDK with the given configuration.
     *
     * <p>On first call, creates the singleton.
     * Subsequent calls after {@code destroy()} create a new instance.</p>
     *
     * @param context A valid Android Context (application context recommended)
     * @param config SDK configuration (must contain a valid serverUrl)
     * @throws IllegalArgumentException if context or config is null
     */
    public static void init(Context context, Config config) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config must not be null");
        }
        // The class lock makes check-and-create atomic, so concurrent calls create one instance.
        // While an instance exists, later calls are ignored even when they pass a different
        // config.
        synchronized (FingerprintSDK.class) {
            if (instance == null) {
                // DataProvider is set up before the instance exists and is reset in destroy(). Its
                // lifetime therefore matches the instance's.
                DataProvider.init(context);
                instance = new FingerprintSDK(context, config);
                // Set inside the lock that getInstance() also takes. A caller can therefore never
                // obtain a live instance whose flag is still false.
                instance.initialized.set(true);
                OAIDHelper.requestOaidIfNeeded(context);
                JLLog.isInfoEnabled();
            }
        }
    }

    /**
     * Get the singleton SDK instance.
     * Throws if {@code init()} has not been called or {@code destroy()} was called.
     */
    public static synchronized FingerprintSDK getInstance() {
        if (instance == null || !instance.initialized.get()) {
            throw new IllegalStateException("FingerprintSDK not initialized. Call init() first.");
        }
        return instance;
    }

    /**
     * Destroy the SDK instance and release its resources.
     *
     * <p>After destroy(), {@link #init(Context, Config)} can be called again
     * to create a fresh instance.</p>
     *
     * <p>Safe to call multiple times (no-op if not initialized).</p>
     */
    public static synchronized void destroy() {
        if (instance != null) {
            // The worker is destroyed before the flag is cleared. A caller still holding the old
            // reference then gets only not-initialized errors.
            instance.worker.destroy();
            DataProvider.reset();
            instance.initialized.set(false);
            instance = null;
        }
    }

    /**
     * Collect fingerprint and report to the configured server.
     *
     * <p>If the SDK is not initialized, the callback receives an error
     * posted to the main thread.</p>
     *
     * @param callback Callback to receive the result or error
     */
    public void getFingerprint(Callback callback) {
        // A null callback is dropped silently, because there is nothing to deliver to.
        if (callback == null) {
            return;
        }
        if (!initialized.get()) {
            // The error goes to the main thread; the worker is never touched.
            mainHandler.post(new FingerprintCallbackTask(callback, 0));
            return;
        }
        CallbackAdapter adapter = new CallbackAdapter(callback);
        worker.requestFingerprint(adapter);
    }

    public void getFingerprint(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (!initialized.get()) {
            mainHandler.post(new ResultCallbackTask(callback, 0));
            return;
        }
        ResultCallbackAdapter resultAdapter = new ResultCallbackAdapter(callback);
        worker.requestFingerprint(resultAdapter);
    }

    /**
     * Asynchronously fetch the OAID.
     *
     * <p>A warm cached value is posted to the main thread directly;
     * otherwise a new OAID request is started.</p>
     *
     * @param callback Callback to receive the OAID or error
     */
    public void getOAID(OaidCallback callback) {
        if (callback == null) {
            return;
        }
        if (!initialized.get()) {
            mainHandler.post(new OaidCallbackTask(callback, 0));
            return;
        }
        // A warm non-blank value answers without starting a request.
        String cachedOaid = OAIDHelper.getWarmCached();
        if (cachedOaid != null) {
            mainHandler.post(new OaidCallbackRunnable(callback, cachedOaid, 0));
            return;
        }
        OaidCallbackAdapter adapter = new OaidCallbackAdapter(callback);
        // With this snapshot, startRequest can join a queued request only if that request was made
        // under the same generation.
        int generation = OAIDHelper.generation.get();
        OAIDHelper.startRequest(appContext, adapter, generation, false);
    }

    /**
     * Whether the JNI library (libjinglingfpsdk.so) was loaded successfully.
     */
    public static boolean isNativeLoaded() {
        return NativeBridge.isLoaded();
    }

    /**
     * Runs {@code r}, keeping what it throws from reaching the caller.
     */
    public static void runSafely(Runnable r) {
        // Throwables that ErrorReporter treats as fatal still propagate. All others are swallowed.
        try {
            r.run();
        } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
            JLLog.isErrorEnabled();
        }
    }

    /**
     * Debug-only dump of the collected fingerprint data.
     *
     * @param callback receives the debug JSON on success, or an error message on failure
     */
    public void debugDump(DebugDumpCallback callback) {
        if (callback == null) return;
        if (!initialized.get()) {
            mainHandler.post(new DebugDumpTask(callback, 0));
            return;
        }
        FingerprintCollector collector = worker;
        DebugDumpCallbackAdapter adapter = new DebugDumpCallbackAdapter(callback);
        // Cancels the collector's pending idle runnable before this dump is queued.
        collector.mainHandler.removeCallbacks(collector.idleRunnable);
        AtomicBoolean delivered = new AtomicBoolean(false);
        // Unlocked fast check. It is repeated under the lock because destroy may happen in
        // between.
        if (collector.destroyed) {
            collector.deliverDebugDumpError(adapter, delivered, "SDK is destroyed");
        } else if (collector.pendingCount.incrementAndGet() > 4) {
            collector.pendingCount.decrementAndGet();
            collector.deliverDebugDumpError(adapter, delivered, "Too many pending fingerprint requests");
        } else {
            Handler workerHandler;
            synchronized (collector.lock) {
                if (collector.destroyed) {
                    collector.pendingCount.decrementAndGet();
                    collector.deliverDebugDumpError(adapter, delivered, "SDK is destroyed");
                    return;
                }
                workerHandler = collector.obtainWorkerHandler();
                // Cancels a pending quit so the worker thread stays alive for this task.
                workerHandler.removeCallbacks(collector.quitRunnable);
            }
            // Handler.post returns false when the looper is exiting. In that case the reserved
            // slot is released and the error is delivered instead.
            if (!workerHandler.post(new WorkerTask(collector, adapter, delivered, workerHandler, 2))) {
                collector.pendingCount.decrementAndGet();
                collector.deliverDebugDumpError(adapter, delivered, "Fingerprint worker unavailable");
            }
        }
    }
}
