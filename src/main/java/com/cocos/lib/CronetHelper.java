/*
 * Sends blocking HTTP POST requests through a shared Cronet engine and turns every outcome into a
 * RequestResult. init must run first to build the engine. postSync then starts an asynchronous
 * Cronet request whose SyncCallback, running on a two-thread pool, collects the body and records
 * one result, while the calling thread waits on a latch until that result arrives or the timeout
 * passes. Whichever of callback, timeout or interrupt reports first wins, guarded by a shared
 * AtomicBoolean. shutdown releases the engine and executor and clears the singleton, so a later
 * getInstance builds a fresh helper.
 */
package com.cocos.lib;

import android.content.Context;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.core.MiscUtils;
import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class CronetHelper {

    /**
     * Size of the single direct buffer that each response body is read through, 8192 bytes, reused
     * for every read of that request.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Default wait for the three-argument postSync, in milliseconds.
     */
    private static final long REQUEST_TIMEOUT_MS = 6000L;

    private static volatile CronetHelper sInstance;
    private volatile CronetEngine mEngine;
    /**
     * Callbacks and upload reads run here; shutdown nulls it and init recreates it, so readers
     * copy it into a local first.
     */
    private volatile Executor mExecutor = Executors.newFixedThreadPool(2);

    /**
     * Feeds a fixed byte array to Cronet as the request body, tracking how much has been sent in
     * mOffset.
     */
    public static final class ByteArrayUploadDataProvider extends UploadDataProvider {
        private final byte[] mData;
        /**
         * Index of the next byte to send; rewind resets it to zero.
         */
        private int mOffset;

        public ByteArrayUploadDataProvider(byte[] data) {
            mData = data;
        }

        @Override
        public long getLength() {
            return mData.length;
        }

        /**
         * Copies as much as both the array and the buffer allow. For example, 20000 bytes through
         * an 8192-byte buffer go in three reads of 8192, 8192 and 3616.
         */
        @Override
        public void read(UploadDataSink sink, ByteBuffer buffer) {
            try {
                final int remaining = mData.length - mOffset;
                final int bufferRemaining = buffer.remaining();
                final int readSize = Math.min(remaining, bufferRemaining);
                if (readSize > 0) {
                    buffer.put(mData, mOffset, readSize);
                    mOffset += readSize;
                }
                // The argument marks a final chunk, which matters only for uploads of unknown
                // length; here getLength gives the size.
                sink.onReadSucceeded(false);
            } catch (Throwable t) {
                // Fatal VM errors propagate; anything else is reported to Cronet as a read error,
                // wrapped when it is not an Exception.
                rethrowFatal(t);
                sink.onReadError(t instanceof Exception ? (Exception) t : new IllegalStateException("Upload failed", t));
            }
        }

        @Override
        public void rewind(UploadDataSink sink) {
            // Restarting from zero lets Cronet resend the whole body when it needs to retry the
            // upload.
            mOffset = 0;
            sink.onRewindSucceeded();
        }
    }

    /**
     * Outcome of one request. success is true only for a 2xx status, and statusCode is -1 when no
     * response was received.
     */
    public static final class RequestResult {
        public final boolean success;
        public final int statusCode;
        public final byte[] body;
        public final String error;
        /**
         * protocol and ttfbMs are filled in only by onSucceeded; ttfbMs stays -1 for every other
         * outcome.
         */
        public String protocol;
        public long ttfbMs = -1;

        public RequestResult(boolean success, int statusCode, byte[] body, String error) {
            this.success = success;
            this.statusCode = statusCode;
            this.body = body;
            this.error = error;
        }

        /**
         * Used for every failure that has no HTTP status, with error holding a CRONET_ code.
         */
        public static RequestResult transportFailure(String error) {
            return new RequestResult(false, -1, null, error);
        }

        public String getBodyAsString() {
            return body == null ? null : new String(body, StandardCharsets.UTF_8);
        }
    }

    /**
     * Gathers one response and publishes exactly one RequestResult through the latch, result
     * reference and flag shared with postSync.
     */
    public final class SyncCallback extends UrlRequest.Callback {
        private final CountDownLatch mLatch;
        private final AtomicReference<RequestResult> mResult;
        private final AtomicBoolean mCompleted;
        private final ByteArrayOutputStream mBodyStream = new ByteArrayOutputStream(512);
        private final long mStartTimeMs;
        private long mTtfbMs = -1;
        private int mTotalBytesRead;

        public SyncCallback(CountDownLatch latch,
                            AtomicReference<RequestResult> result,
                            AtomicBoolean completed,
                            long startTimeMs) {
            mLatch = latch;
            mResult = result;
            mCompleted = completed;
            mStartTimeMs = startTimeMs;
        }

        /**
         * Only the first call stores its result and releases the latch; later calls, such as
         * onCanceled after a timeout, are ignored, so the timeout result is kept.
         */
        public void complete(RequestResult result) {
            if (mCompleted.compareAndSet(false, true)) {
                mResult.set(result);
                mLatch.countDown();
            }
        }

        @Override
        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
            complete(RequestResult.transportFailure("CRONET_CANCELED"));
        }

        @Override
        public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
            complete(RequestResult.transportFailure("CRONET_NETWORK_FAILED"));
        }

        @Override
        public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
            // After a timeout or interrupt has already produced the result, further data is
            // dropped and the request stopped.
            if (mCompleted.get()) {
                request.cancel();
                return;
            }

            ((Buffer) byteBuffer).flip();
            // flip is needed because Cronet wrote into the buffer; after it, remaining is the
            // number of new bytes.
            final int bytesRead = byteBuffer.remaining();
            // Written as a subtraction so the sum cannot overflow. With 12000 bytes already stored
            // and 8192 arriving, 8192 > 16384 - 12000 = 4384, so the response is rejected.
            if (bytesRead > MAX_RESPONSE_SIZE - mTotalBytesRead) {
                complete(new RequestResult(
                        false,
                        info.getHttpStatusCode(),
                        null,
                        "CRONET_RESPONSE_TOO_LARGE"
                ));
                request.cancel();
                return;
            }

            final byte[] chunk = new byte[bytesRead];
            byteBuffer.get(chunk);
            mBodyStream.write(chunk, 0, bytesRead);
            mTotalBytesRead += bytesRead;
            ((Buffer) byteBuffer).clear();
            // The cleared buffer is handed back for the next chunk; Cronet calls onSucceeded when
            // no data is left.
            request.read(byteBuffer);
        }

        @Override
        public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
            // Redirects are not followed; the request fails instead.
            complete(new RequestResult(false, info.getHttpStatusCode(), null, "CRONET_REDIRECT_REJECTED"));
            request.cancel();
        }

        @Override
        public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
            if (mCompleted.get()) {
                request.cancel();
                return;
            }
            // Time to first byte is measured from when the callback was created in postSync, which
            // is before the request was built.
            mTtfbMs = SystemClock.elapsedRealtime() - mStartTimeMs;
            request.read(ByteBuffer.allocateDirect(BUFFER_SIZE));
        }

        @Override
        public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
            // A non-2xx status such as 404 still counts as a delivered response: the body is kept,
            // success is false, and error is built from "HTTP_" and the code.
            final int code = info.getHttpStatusCode();
            final byte[] body = mBodyStream.toByteArray();
            final RequestResult result = new RequestResult(
                    code >= 200 && code < 300,
                    code,
                    body,
                    code >= 200 && code < 300 ? null : MiscUtils.concatInt("HTTP_", code)
            );
            result.protocol = info.getNegotiatedProtocol();
            result.ttfbMs = mTtfbMs;
            complete(result);
        }
    }

    private CronetHelper() {
    }

    /**
     * Double-checked locking on the volatile sInstance and sLock, the same lock shutdown uses to
     * clear it.
     */
    public static CronetHelper getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new CronetHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Lets catch-all handlers swallow ordinary failures while ThreadDeath and VirtualMachineError
     * still propagate.
     */
    private static void rethrowFatal(Throwable t) {
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
    }

    public synchronized void init(Context context) {
        // Does nothing once an engine exists or when context is null, so repeated calls are
        // harmless.
        if (mEngine != null || context == null) {
            return;
        }
        // The executor is null only after shutdown on this same instance.
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(2);
        }

        try {
            // Falls back to the given context when no application context is available.
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }

            // Enables QUIC, HTTP/2 and Brotli, and hints that the named host speaks QUIC on port
            // 443.
            CronetEngine.Builder builder = new CronetEngine.Builder(appContext);
            builder.enableQuic(true);
            builder.enableHttp2(true);
            builder.enableBrotli(true);
            builder.addQuicHint("gateway.example", 443, 443);
            builder.setUserAgent("CocosGame/1.0 Cronet");

            mEngine = builder.build();
        } catch (Throwable t) {
            rethrowFatal(t);
            // If building fails, the engine stays null, so postSync returns CRONET_NOT_INITIALIZED
            // and isInitialized returns false.
            mEngine = null;
        }
    }

    public RequestResult postSync(String urlStr,
                                  Map<String, String> headers,
                                  byte[] body,
                                  long timeoutMs) {
        // Both volatile fields are read once, so a concurrent shutdown cannot null them partway
        // through this call.
        final CronetEngine engine = mEngine;
        final Executor executor = mExecutor;
        if (engine == null || executor == null) {
            return RequestResult.transportFailure("CRONET_NOT_INITIALIZED");
        }
        // A timeout of zero or less is rejected, because the latch wait needs a positive bound.
        if (urlStr == null || urlStr.isEmpty() || timeoutMs <= 0L) {
            return RequestResult.transportFailure("CRONET_INVALID_ARGUMENT");
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<RequestResult> resultRef = new AtomicReference<>();
        final AtomicBoolean completed = new AtomicBoolean(false);
        // The start time is taken here; it is the base for ttfbMs.
        final SyncCallback callback = new SyncCallback(latch, resultRef, completed, SystemClock.elapsedRealtime());

        UrlRequest request;
        try {
            final UrlRequest.Builder builder = engine.newUrlRequestBuilder(urlStr, callback, executor);
            builder.setHttpMethod("POST");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Entries with a null key or value are skipped instead of being sent.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            if (body != null) {
                builder.setUploadDataProvider(new ByteArrayUploadDataProvider(body), executor);
                // JSON is the default type only when a body is sent; the lookup matches the key
                // "Content-Type" exactly as written, so a key with other letter case does not
                // suppress it.
                if (headers == null || !headers.containsKey("Content-Type")) {
                    builder.addHeader("Content-Type", "application/json");
                }
            }
            request = builder.build();
            request.start();
        } catch (Throwable t) {
            rethrowFatal(t);
            return RequestResult.transportFailure("CRONET_START_FAILED");
        }

        try {
            // Blocks the calling thread for up to timeoutMs. On expiry, the timeout result is
            // recorded before cancelling, so the onCanceled that follows cannot replace it.
            if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                callback.complete(RequestResult.transportFailure("CRONET_TIMEOUT"));
                request.cancel();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
            callback.complete(RequestResult.transportFailure("CRONET_INTERRUPTED"));
            request.cancel();
        }

        final RequestResult result = resultRef.get();
        // Fallback for when no result was recorded.
        if (result == null) {
            return RequestResult.transportFailure("CRONET_UNKNOWN");
        }
        return result;
    }

    public boolean isInitialized() {
        // True only while both engine and executor exist; shutdown makes it false.
        return mEngine != null && mExecutor != null;
    }

    public synchronized void shutdown() {
        final CronetEngine engine = mEngine;
        // Clearing the field first makes new postSync calls fail fast with CRONET_NOT_INITIALIZED.
        mEngine = null;
        if (engine != null) {
            try {
                engine.shutdown();
            } catch (Throwable t) {
                // Requests still in flight make the engine refuse to shut down; the executor and
                // singleton are still released below.
                rethrowFatal(t);
            }
        }

        final Executor executor = mExecutor;
        mExecutor = null;
        // Gives running callbacks one second to finish, then forces termination.
        if (executor instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) executor;
            executorService.shutdown();
            try {
                if (!executorService.awaitTermination(1L, TimeUnit.SECONDS)) {
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                executorService.shutdownNow();
            }
        }

        // Clears the singleton only if it still refers to this helper, so a newer instance is left
        // alone.
        synchronized (sLock) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /**
     * Largest accepted response body, 16384 bytes; anything bigger yields
     * CRONET_RESPONSE_TOO_LARGE.
     */
    private static final int MAX_RESPONSE_SIZE = 16 * 1024;

    /**
     * Same as the four-argument form with the default 6000 ms timeout.
     */
    public RequestResult postSync(String urlStr, Map<String, String> headers, byte[] body) {
        return postSync(urlStr, headers, body, REQUEST_TIMEOUT_MS);
    }

    private static final String TAG = "KK-CronetHelper";
    /**
     * Guards creation and clearing of sInstance.
     */
    private static final Object sLock = new Object();
}
