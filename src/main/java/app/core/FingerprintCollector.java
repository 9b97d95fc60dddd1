package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.garrilix.fingerprint.DebugDumpCallbackAdapter;
import com.garrilix.fingerprint.FingerprintSDK;
import com.garrilix.fingerprint.NativeBridge;
import com.garrilix.fingerprint.ResponseTooLargeException;
import com.garrilix.fingerprint.log.JLLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import core.ResultCallback;
import core.UploadResult;
import core.WorkerTask;

/**
 * The fingerprint SDK's worker: each request runs on its own worker thread as collect (native
 * collectAll on the native executor), encrypt (NativeBridge.encryptV2), report (POST to the server
 * URL, up to 3 tries) and hands the server's answer, or an error code, to the main thread.
 * Error codes: -1 unexpected failure, -2 native library not loaded, -3 encryption failed,
 * -4 report failed, -5 not initialized (FingerprintSDK).
 */
public final class FingerprintCollector {
    private static final int MAX_PENDING = 4;
    private static final int REPORT_TRIES = 3;
    private static final int MAX_RESPONSE_BYTES = 64 * 1024;
    private static final long NATIVE_WAIT_MS = 10_000L;
    private static final long IDLE_QUIT_MS = 30_000L;
    private static final long PREFETCH_DELAY_MS = 3_000L;

    public final Context context;
    public final String serverUrl;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Guards the worker thread, its handler and the native request state. */
    public final Object lock = new Object();
    public final Object handlerLock = lock;
    public final AtomicInteger pendingCount = new AtomicInteger();
    /** 1 while a native collection runs, else 0; the idle worker is shut down only at 0. */
    public final AtomicInteger state = new AtomicInteger();
    public final ExecutorService nativeExecutor = Executors.newSingleThreadExecutor();
    /** Non-null while the collector lives; a native call made after destroy fails on it. */
    public volatile Object nativeGuard = new Object();
    /** Quits the idle worker thread. */
    public final Runnable quitRunnable = new FingerprintTask(this, 0);
    /** Warms the native collection on the main thread shortly after start; a request cancels it. */
    public final Runnable idleRunnable = new FingerprintTask(this, 1);
    public volatile boolean destroyed;
    public HandlerThread workerThread;
    public Handler workerHandler;

    private int requestCode;
    private LatchHolder inFlight;
    private String nativeResult;

    public FingerprintCollector(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
        mainHandler.postDelayed(idleRunnable, PREFETCH_DELAY_MS);
    }

    /** Queues one fingerprint report; at most 4 requests wait at once. */
    public void requestFingerprint(ResultCallback callback) {
        mainHandler.removeCallbacks(idleRunnable);
        AtomicBoolean delivered = new AtomicBoolean(false);
        if (destroyed) {
            deliverError(callback, delivered, -1, "SDK is destroyed");
            return;
        }
        if (pendingCount.incrementAndGet() > MAX_PENDING) {
            pendingCount.decrementAndGet();
            deliverError(callback, delivered, -1, "Too many pending fingerprint requests");
            return;
        }
        Handler handler;
        synchronized (lock) {
            if (destroyed) {
                pendingCount.decrementAndGet();
                deliverError(callback, delivered, -1, "SDK is destroyed");
                return;
            }
            handler = obtainWorkerHandler();
            handler.removeCallbacks(quitRunnable);
        }
        if (!handler.post(new WorkerTask(this, callback, delivered, handler, 1))) {
            pendingCount.decrementAndGet();
            deliverError(callback, delivered, -1, "Fingerprint worker unavailable");
        }
    }

    /** The worker thread's handler, starting the thread when there is none. Call under {@link #lock}. */
    public Handler obtainWorkerHandler() {
        if (workerThread == null || !workerThread.isAlive() || workerHandler == null) {
            workerThread = new HandlerThread("JLFingerprint-worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        return workerHandler;
    }

    /** Worker thread: collect, encrypt, report, answer. */
    public void runFingerprint(ResultCallback callback, AtomicBoolean delivered) {
        try {
            if (!NativeBridge.isLoaded()) {
                deliverError(callback, delivered, -2, "Native library not loaded");
                return;
            }
            String collected = collectNative();
            byte[] encrypted = NativeBridge.encryptV2(collected.getBytes(StandardCharsets.UTF_8));
            if (encrypted == null || encrypted.length == 0) {
                deliverError(callback, delivered, -3, "Encryption failed");
                return;
            }
            JSONObject answer = sendReport(encrypted);
            if (answer == null) {
                deliverError(callback, delivered, -4, "Report failed after " + REPORT_TRIES + " attempts");
                return;
            }
            UploadResult result = new UploadResult(answer.opt("reportToken"), answer.opt("deviceId"),
                    answer.opt("isNew"), answer.opt("confidence"));
            if (delivered.compareAndSet(false, true)) {
                mainHandler.post(() -> FingerprintSDK.runSafely(() -> callback.onResult(result)));
            }
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            JLLog.isErrorEnabled();
            deliverError(callback, delivered, -1, String.valueOf(t.getMessage()));
        }
    }

    /** Worker thread: hands the collected data, unencrypted, to a debug-dump callback. */
    public void runDebugDump(DebugDumpCallbackAdapter adapter, AtomicBoolean delivered) {
        try {
            if (!NativeBridge.isLoaded()) {
                deliverDebugDumpError(adapter, delivered, "Native library not loaded");
                return;
            }
            String collected = collectNative();
            if (delivered.compareAndSet(false, true)) {
                mainHandler.post(() -> FingerprintSDK.runSafely(() -> adapter.callback.onData(collected)));
            }
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            deliverDebugDumpError(adapter, delivered, String.valueOf(t.getMessage()));
        }
    }

    /** Starts a native collection unless one runs, waits for it, and returns what it stored ("" on failure). */
    private String collectNative() throws InterruptedException {
        LatchHolder started = beginRequest();
        if (started != null) {
            submitNativeCall(started);
        }
        LatchHolder current;
        synchronized (lock) {
            current = inFlight;
        }
        if (current != null) {
            current.latch.await(NATIVE_WAIT_MS, TimeUnit.MILLISECONDS);
        }
        synchronized (lock) {
            return nativeResult == null ? "" : nativeResult;
        }
    }

    /** A new native request (next code, fresh latch), or null while one is still running. */
    public LatchHolder beginRequest() {
        synchronized (lock) {
            if (!state.compareAndSet(0, 1)) {
                return null;
            }
            inFlight = new LatchHolder(++requestCode, new CountDownLatch(1));
            return inFlight;
        }
    }

    public void submitNativeCall(LatchHolder latch) {
        try {
            nativeExecutor.execute(new TaskDispatcher(this, latch, 18));
        } catch (RuntimeException e) {
            storeResult("", latch.code);
            finishRequest(latch);
        }
    }

    /** Keeps the native result of the request with this code; a late answer of an older request is dropped. */
    public void storeResult(String result, int code) {
        synchronized (lock) {
            if (code == requestCode) {
                nativeResult = result;
            }
        }
    }

    public void finishRequest(LatchHolder latch) {
        synchronized (lock) {
            if (inFlight == latch) {
                inFlight = null;
                state.set(0);
            }
        }
        latch.latch.countDown();
    }

    /** A worker task ended: frees its slot, and once none waits, quits the worker after a while. */
    public void taskDone(Handler handler) {
        if (pendingCount.decrementAndGet() <= 0 && !destroyed) {
            handler.postDelayed(quitRunnable, IDLE_QUIT_MS);
        }
    }

    private void deliverError(ResultCallback callback, AtomicBoolean delivered, int code, String message) {
        if (delivered.compareAndSet(false, true)) {
            mainHandler.post(() -> FingerprintSDK.runSafely(() -> callback.onError(code, message)));
        }
    }

    public void deliverDebugDumpError(DebugDumpCallbackAdapter adapter, AtomicBoolean delivered, String message) {
        if (delivered.compareAndSet(false, true)) {
            mainHandler.post(() -> FingerprintSDK.runSafely(() -> adapter.callback.onError(message)));
        }
    }

    /** POSTs the encrypted report; the parsed answer of the first 2xx reply, or null after the last failed try. */
    private JSONObject sendReport(byte[] body) {
        for (int attempt = 1; attempt <= REPORT_TRIES && !destroyed; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(serverUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int status = connection.getResponseCode();
                if (status >= 200 && status < 300) {
                    try (InputStream in = connection.getInputStream()) {
                        return new JSONObject(readLimited(in));
                    }
                }
            } catch (Exception e) {
                JLLog.isWarnEnabled();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    private static String readLimited(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (out.size() + n > MAX_RESPONSE_BYTES) {
                throw new ResponseTooLargeException(MAX_RESPONSE_BYTES);
            }
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Stops the worker and the native executor; requests made afterwards get an error. */
    public void destroy() {
        mainHandler.removeCallbacks(idleRunnable);
        synchronized (lock) {
            destroyed = true;
            nativeGuard = null;
            if (workerThread != null) {
                workerThread.quitSafely();
                workerThread = null;
                workerHandler = null;
            }
        }
        nativeExecutor.shutdownNow();
    }
}
