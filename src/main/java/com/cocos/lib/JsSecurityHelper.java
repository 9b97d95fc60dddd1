/*
 * Fetches a key from a remote server through native methods and keeps the shared fetch state that
 * callers poll or wait on. Once the native library is loaded, onNativeLibraryLoaded or init runs
 * native init, and prefetchKeyAsync, retryKeyFetchAsync and ensureKeyReady all go through
 * startOrJoinFetch, which either reuses the current FetchRound or queues a new one on a single
 * background thread. A round makes up to two attempts within a fifteen-second deadline: native
 * code supplies a client value and server URL, a signed JSON POST goes out over CronetHelper or
 * HttpURLConnection, and a 200 body is handed back to native code. The outcome is stored under
 * FETCH_LOCK, then the round's latch is released so waiters wake.
 */
package com.cocos.lib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class JsSecurityHelper {
    private static final String TAG = "KK-JsSecurityHelper";
    /**
     * Set once any native call throws UnsatisfiedLinkError and never cleared, so every later
     * native step is skipped for the rest of the process.
     */
    private static volatile boolean sJniBridgeMissing = false;
    private static volatile Context sContext;
    /**
     * All budgets are measured on elapsedRealtime; the Cronet slice caps the first attempt so part
     * of the fifteen seconds is left for an HTTP retry.
     */
    private static final long TOTAL_FETCH_TIMEOUT_MS = 15_000L;
    private static final long CRONET_SLICE_TIMEOUT_MS = 6_000L;
    private static final int MAX_CONNECT_TIMEOUT_MS = 5_000;
    /**
     * 16 * 1024 = 16384 bytes, checked against the declared length and again while streaming.
     */
    private static final int MAX_RESPONSE_SIZE = 16 * 1024;
    private static final int MIN_RETRY_DELAY_MS = 300;
    private static final int MAX_RETRY_DELAY_MS = 800;
    /**
     * Least remaining time worth starting a transport call or a retry sleep with.
     */
    private static final long MIN_TRANSPORT_BUDGET_MS = 300L;
    private static final int MAX_BUSINESS_ATTEMPTS = 2;
    /**
     * One worker thread, so at most one round runs at a time and later rounds queue behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * INIT_LOCK guards native init, FETCH_LOCK guards the start and end of a round, and
     * CRONET_LOCK guards the one-time transport setup.
     */
    private static final Object INIT_LOCK = new Object();
    private static final Object FETCH_LOCK = new Object();
    private static final Object CRONET_LOCK = new Object();
    private static volatile boolean sKeyReady = false;
    private static volatile boolean sNativeLibraryLoaded = false;
    private static volatile boolean sRustLibLoaded = false;
    private static volatile boolean sCronetAvailable = false;
    private static volatile boolean sCronetChecked = false;
    /**
     * sFetchState and sFetchRound change together under FETCH_LOCK; the last round stays
     * referenced after it ends so non-forced callers can rejoin its finished result.
     */
    private static volatile FetchState sFetchState = FetchState.IDLE;
    private static volatile FetchRound sFetchRound;
    /**
     * Written from several threads without a lock, so it holds whichever reason was written last.
     */
    private static volatile String sLastFailureCode = "NONE";
    /**
     * FETCHING covers a round that is queued or running; the two FAILED states are picked from the
     * round's FailureKind.
     */
    public enum FetchState {
        IDLE,
        FETCHING,
        READY,
        FAILED_TRANSIENT,
        FAILED_PERMANENT
    }
    /**
     * A TRANSIENT result lets the round try again if time remains; a PERMANENT one ends the round
     * at once.
     */
    public enum FailureKind {
        TRANSIENT,
        PERMANENT
    }
    private static native int jscCryptoGetLastError();

    private static native boolean jscCryptoInit();

    private static native boolean jscCryptoIsReady();

    private static native String jscCryptoGetClientPub();

    private static native String jscCryptoGetServerUrl();

    private static native boolean jscCryptoProcessResponse(byte[] data);

    private static native String jscCryptoGenerateSign(String packageName, String timestamp, String nonce);

    private JsSecurityHelper() {
    }

    /**
     * Returns false without a native call until init has succeeded; a link error marks the bridge
     * missing, and any other non-fatal throwable just yields false.
     */
    private static boolean isRustReadySafely() {
        if (!sRustLibLoaded || sJniBridgeMissing) {
            return false;
        }
        try {
            return jscCryptoIsReady();
        } catch (UnsatisfiedLinkError e) {
            sJniBridgeMissing = true;
            sLastFailureCode = "JNI_READY_METHOD_MISSING";
            return false;
        } catch (Throwable t) {
            rethrowFatal(t);
            return false;
        }
    }

    /**
     * Gives -1 when the native call throws; its value only feeds the suffix of a failure code.
     */
    private static int safeRustLastError() {
        try {
            return jscCryptoGetLastError();
        } catch (Throwable t) {
            rethrowFatal(t);
            return -1;
        }
    }

    /**
     * A false return from jscCryptoInit leaves both flags false so a later call tries again, while
     * a link error stops all further attempts; the second flag check inside the lock keeps
     * concurrent callers from running init twice.
     */
    private static void loadRustCryptoLib() {
        if (!sNativeLibraryLoaded) {
            sLastFailureCode = "NATIVE_NOT_LOADED_YET";
            return;
        }
        if (sRustLibLoaded || sJniBridgeMissing) {
            return;
        }

        synchronized (INIT_LOCK) {
            if (sRustLibLoaded || sJniBridgeMissing) {
                return;
            }
            try {
                sRustLibLoaded = jscCryptoInit();
                if (!sRustLibLoaded) {
                    sLastFailureCode = "RUST_INIT_FAILED";
                }
            } catch (UnsatisfiedLinkError e) {
                sJniBridgeMissing = true;
                sLastFailureCode = "JNI_BRIDGE_MISSING";
            } catch (Throwable t) {
                rethrowFatal(t);
                sLastFailureCode = "RUST_INIT_EXCEPTION";
            }
        }
    }

    /**
     * Must be called after the library holding the jscCrypto methods is loaded; before that, the
     * key methods return early or record NATIVE_NOT_LOADED_YET.
     */
    public static void onNativeLibraryLoaded(Context context) {
        initTransport(context);
        sNativeLibraryLoaded = true;
        loadRustCryptoLib();
    }

    /**
     * Can run before the native library loads: it records the context and sets up the transport,
     * and runs native init only if onNativeLibraryLoaded was already called.
     */
    public static void init(Context context) {
        initTransport(context);
        if (sNativeLibraryLoaded) {
            loadRustCryptoLib();
        }
    }

    /**
     * A null context is ignored; otherwise the static field holds the application context when one
     * exists rather than the context passed in.
     */
    public static void initTransport(Context context) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initCronetSafely(sContext);
    }

    /**
     * sCronetChecked is set in finally, so setup is tried only once even if it throws; when it
     * fails, every round uses HttpURLConnection only.
     */
    private static void initCronetSafely(Context context) {
        if (sCronetChecked) {
            return;
        }
        synchronized (CRONET_LOCK) {
            if (sCronetChecked) {
                return;
            }
            try {
                CronetHelper.getInstance().init(context);
                sCronetAvailable = CronetHelper.getInstance().isInitialized();
            } catch (Throwable t) {
                rethrowFatal(t);
                sCronetAvailable = false;
            } finally {
                sCronetChecked = true;
            }
        }
    }

    /**
     * Non-forced, so it joins a running round or reuses the last failed one instead of fetching
     * again.
     */
    public static void prefetchKeyAsync() {
        if (!sNativeLibraryLoaded || isKeyReady() || sJniBridgeMissing) {
            return;
        }
        startOrJoinFetch(false);
    }

    /**
     * forceRetry skips reuse of a failed round, so a new round starts unless one is already
     * FETCHING.
     */
    public static void retryKeyFetchAsync() {
        if (!sNativeLibraryLoaded || isKeyReady() || sJniBridgeMissing) {
            return;
        }
        startOrJoinFetch(true);
    }

    /**
     * Blocks the calling thread for up to the round's remaining time, so a caller joining a round
     * already under way waits only what is left of that round's fifteen seconds.
     */
    public static boolean ensureKeyReady() {
        if (isKeyReady()) {
            return true;
        }
        if (!sNativeLibraryLoaded || sJniBridgeMissing) {
            if (!sNativeLibraryLoaded) {
                sLastFailureCode = "NATIVE_NOT_LOADED_YET";
            }
            return false;
        }
        FetchRound round = startOrJoinFetch(false);
        // Null means native code already reports the key ready.
        if (round == null) {
            return isKeyReady();
        }
        // A reused failed round has its latch at zero, so await returns at once and the answer
        // reflects that earlier failure.
        long remaining = round.remainingMs();
        if (remaining > 0) {
            try {
                round.done.await(remaining, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                sLastFailureCode = "WAIT_INTERRUPTED";
                return false;
            }
        }
        return isKeyReady();
    }

    /**
     * Asks native code each time instead of trusting cached flags, and moves the state to READY as
     * a side effect, never away from it.
     */
    public static boolean isKeyReady() {
        boolean ready = isRustReadySafely();
        sKeyReady = ready;
        if (ready) {
            sFetchState = FetchState.READY;
        }
        return ready;
    }

    public static boolean isJniBridgeMissing() {
        return sJniBridgeMissing;
    }

    public static boolean isRustLibAvailable() {
        return sRustLibLoaded;
    }

    public static String getLastFailureCode() {
        return sLastFailureCode;
    }

    /**
     * Runs on the executor thread. Only the first attempt may use Cronet; the second always uses
     * HTTP. The starting result is what remains if the deadline has already passed, and finally
     * ensures the latch is released on every path.
     */
    private static void runFetchRound(FetchRound round) {
        FetchResult result = FetchResult.transientFailure("FETCH_DEADLINE_EXCEEDED");
        try {
            for (int attempt = 1; attempt <= MAX_BUSINESS_ATTEMPTS && round.remainingMs() > 0; attempt++) {
                boolean allowCronet = attempt == 1 && sCronetAvailable;
                result = doFetchAttempt(round.deadlineMs, allowCronet);
                if (result.success || result.failureKind == FailureKind.PERMANENT) {
                    break;
                }

                // nextInt's upper bound is exclusive, hence the +1 for a 300–800 ms draw; with 500
                // ms left and a draw of 720 it sleeps 500 ms, the loop check then finds no time
                // left, and the last transient result stands.
                if (attempt < MAX_BUSINESS_ATTEMPTS && round.remainingMs() > MIN_TRANSPORT_BUDGET_MS) {
                    long delay = ThreadLocalRandom.current().nextInt(MIN_RETRY_DELAY_MS, MAX_RETRY_DELAY_MS + 1);
                    delay = Math.min(delay, round.remainingMs());
                    if (delay > 0) {
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            // Restores the interrupt flag and ends the round as a transient
                            // failure.
                            result = FetchResult.transientFailure("FETCH_INTERRUPTED");
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            rethrowFatal(t);
            result = FetchResult.transientFailure("FETCH_INTERNAL_EXCEPTION");
        } finally {
            finishFetchRound(round, result);
        }
    }

    /**
     * Native readiness overrides the attempt result, so a key that became ready by any path still
     * counts as success; state is published under the lock before countDown so woken waiters see
     * the final values.
     */
    private static void finishFetchRound(FetchRound round, FetchResult result) {
        boolean rustReady = isRustReadySafely();
        synchronized (FETCH_LOCK) {
            round.result = rustReady ? FetchResult.success() : result;
            sKeyReady = rustReady;
            sLastFailureCode = round.result.code;
            if (rustReady) {
                sFetchState = FetchState.READY;
            } else if (round.result.failureKind == FailureKind.PERMANENT) {
                sFetchState = FetchState.FAILED_PERMANENT;
            } else {
                sFetchState = FetchState.FAILED_TRANSIENT;
            }
        }
        round.done.countDown();
        Objects.toString(sFetchState);
    }

    /**
     * Under the lock the order is: ready gives null, a running round is joined, a failed round is
     * reused unless forced, else a new round begins. The submit happens outside the lock; if it
     * throws, the round is finished at once as EXECUTOR_REJECTED so no waiter is left blocked.
     */
    private static FetchRound startOrJoinFetch(boolean forceRetry) {
        FetchRound round;
        synchronized (FETCH_LOCK) {
            if (isRustReadySafely()) {
                sKeyReady = true;
                sFetchState = FetchState.READY;
                return null;
            }
            if (sFetchState == FetchState.FETCHING && sFetchRound != null) {
                return sFetchRound;
            }
            if (!forceRetry && sFetchRound != null
                    && (sFetchState == FetchState.FAILED_TRANSIENT || sFetchState == FetchState.FAILED_PERMANENT)) {
                return sFetchRound;
            }

            // The deadline is fixed here, so time spent queued behind another round counts against
            // it.
            round = new FetchRound();
            sFetchRound = round;
            sFetchState = FetchState.FETCHING;
        }

        try {
            EXECUTOR.execute(() -> runFetchRound(round));
        } catch (Throwable t) {
            rethrowFatal(t);
            finishFetchRound(round, FetchResult.transientFailure("EXECUTOR_REJECTED"));
        }
        return round;
    }

    /**
     * Missing native support or bad request data is permanent, a missing context is transient. A
     * Cronet result is returned as is; falling back to HTTP happens only on the next attempt, and
     * only if this one was transient.
     */
    private static FetchResult doFetchAttempt(long deadlineMs, boolean allowCronet) {
        if (!sRustLibLoaded) {
            loadRustCryptoLib();
        }
        if (sJniBridgeMissing || !sRustLibLoaded) {
            return FetchResult.permanentFailure("RUST_OR_JNI_UNAVAILABLE");
        }

        Context context = getContext();
        if (context == null) {
            return FetchResult.transientFailure("CONTEXT_UNAVAILABLE");
        }

        String clientPub;
        String serverUrl;
        try {
            clientPub = jscCryptoGetClientPub();
            serverUrl = jscCryptoGetServerUrl();
        } catch (Throwable t) {
            rethrowFatal(t);
            return FetchResult.permanentFailure("RUST_REQUEST_DATA_FAILED");
        }

        if (clientPub == null || clientPub.isEmpty()) {
            return FetchResult.permanentFailure("CLIENT_PUB_EMPTY");
        }
        if (!isValidKmsUrl(serverUrl)) {
            return FetchResult.permanentFailure("KMS_URL_INVALID");
        }

        final String packageName = context.getPackageName();
        final String signature = getAppSignature(context);
        if (packageName == null || packageName.isEmpty() || signature.isEmpty()) {
            return FetchResult.permanentFailure("APP_IDENTITY_UNAVAILABLE");
        }

        // With 15000 ms left the Cronet call gets 6000 ms; if it fails transiently, the second
        // attempt has the rest for HTTP.
        if (allowCronet && remainingMs(deadlineMs) > MIN_TRANSPORT_BUDGET_MS) {
            RequestData requestData = createRequestData(clientPub, packageName, signature);
            if (requestData == null) {
                return FetchResult.permanentFailure("REQUEST_AUTH_BUILD_FAILED");
            }
            long cronetTimeout = Math.min(CRONET_SLICE_TIMEOUT_MS, remainingMs(deadlineMs));
            CronetHelper.RequestResult cronetResult = CronetHelper.getInstance()
                .postSync(serverUrl, requestData.headers, requestData.body, cronetTimeout);
            return processTransportResponse(cronetResult.statusCode, cronetResult.body, "CRONET");
        }

        // Under 300 ms left, no HTTP request is started.
        if (remainingMs(deadlineMs) <= MIN_TRANSPORT_BUDGET_MS) {
            return FetchResult.transientFailure("FETCH_DEADLINE_EXCEEDED");
        }

        RequestData requestData = createRequestData(clientPub, packageName, signature);
        if (requestData == null) {
            return FetchResult.permanentFailure("REQUEST_AUTH_BUILD_FAILED");
        }
        TransportResult httpResult = doHttpRequest(requestData.headers, requestData.body, serverUrl, deadlineMs);
        return processTransportResponse(httpResult.statusCode, httpResult.body, httpResult.errorCode != null ? httpResult.errorCode : "HTTP");
    }

    /**
     * Timestamp is in whole seconds and the nonce is the first 16 hex digits of a random UUID, so
     * each attempt carries fresh values. Any failure, including an empty native sign, gives null,
     * which callers turn into REQUEST_AUTH_BUILD_FAILED.
     */
    private static RequestData createRequestData(String clientPub, String packageName, String signature) {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String xSign = jscCryptoGenerateSign(packageName, timestamp, nonce);
            if (xSign == null || xSign.isEmpty()) {
                return null;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-Package-Name", packageName);
            headers.put("X-Signature", signature);
            headers.put("X-Sign", xSign);
            headers.put("X-Timestamp", timestamp);
            headers.put("X-Nonce", nonce);

            JSONObject bodyObj = new JSONObject();
            bodyObj.put("client_pub", clientPub);
            return new RequestData(headers, bodyObj.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            rethrowFatal(t);
            return null;
        }
    }

    /**
     * A 200 with a 1–16384 byte body goes to native code; rejection appends the native error code.
     * -1, 408, 429 and 5xx are transient, anything else permanent. For HTTP the name may be the
     * transport error, so a local failure yields e.g. HTTP_NETWORK_FAILED_NETWORK, and a 503
     * yields HTTP_HTTP_503.
     */
    private static FetchResult processTransportResponse(int statusCode, byte[] body, String transportName) {
        if (statusCode == 200) {
            if (body == null || body.length == 0 || body.length > MAX_RESPONSE_SIZE) {
                return FetchResult.permanentFailure(transportName + "_RESPONSE_INVALID");
            }
            try {
                if (jscCryptoProcessResponse(body) && isRustReadySafely()) {
                    return FetchResult.success();
                }
                return FetchResult.permanentFailure("RUST_RESPONSE_REJECTED_" + safeRustLastError());
            } catch (Throwable t) {
                rethrowFatal(t);
                return FetchResult.permanentFailure("RUST_RESPONSE_EXCEPTION");
            }
        }
        if (statusCode == -1 || statusCode == 408 || statusCode == 429 || (statusCode >= 500 && statusCode <= 599)) {
            return FetchResult.transientFailure(transportName + (statusCode == -1 ? "_NETWORK" : "_HTTP_" + statusCode));
        }
        return FetchResult.permanentFailure(transportName + "_HTTP_" + statusCode);
    }

    /**
     * Redirects are off, so a 3xx lands as a permanent status. Connect time is capped at five
     * seconds; the read timeout is set before writing and reset to the remaining time after it.
     * Non-fatal exceptions become a -1 result, and finally always disconnects.
     */
    private static TransportResult doHttpRequest(Map<String, String> headers, byte[] body, String url, long deadlineMs) {
        HttpURLConnection connection = null;
        try {
            URL serverUrl = new URL(url);
            if (!"https".equalsIgnoreCase(serverUrl.getProtocol())) {
                return TransportResult.failure("HTTP_TLS_REQUIRED");
            }

            long writeTimeoutMs = remainingMs(deadlineMs);
            if (writeTimeoutMs <= 0) {
                return TransportResult.failure("HTTP_DEADLINE_EXCEEDED");
            }

            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Streams the body with its exact byte count instead of buffering it.
            connection.setFixedLengthStreamingMode(body.length);
            connection.setConnectTimeout((int) Math.min(MAX_CONNECT_TIMEOUT_MS, writeTimeoutMs));
            connection.setReadTimeout(toTimeoutInt(writeTimeoutMs));

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
                out.flush();
            }

            long readTimeoutMs = remainingMs(deadlineMs);
            if (readTimeoutMs <= 0) {
                return TransportResult.failure("HTTP_DEADLINE_EXCEEDED");
            }
            connection.setReadTimeout(toTimeoutInt(readTimeoutMs));

            int status = connection.getResponseCode();
            if (status != 200) {
                return new TransportResult(status, null, null);
            }

            // An unknown length is reported as -1 and passes here; the read loop still enforces
            // the limit.
            int contentLength = connection.getContentLength();
            if (contentLength > MAX_RESPONSE_SIZE) {
                return TransportResult.failure("HTTP_RESPONSE_TOO_LARGE");
            }

            try (InputStream in = connection.getInputStream();
                 ByteArrayOutputStream out = new ByteArrayOutputStream(512)) {
                byte[] buffer = new byte[2048];
                int total = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Comparing count with the space left avoids overflowing total; with 15000
                    // bytes read, a 2048-byte chunk exceeds the 1384 left and fails.
                    if (count > MAX_RESPONSE_SIZE - total) {
                        return TransportResult.failure("HTTP_RESPONSE_TOO_LARGE");
                    }
                    out.write(buffer, 0, count);
                    total += count;
                }
                return new TransportResult(status, out.toByteArray(), null);
            }
        } catch (Throwable t) {
            rethrowFatal(t);
            return TransportResult.failure("HTTP_NETWORK_FAILED");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Requires an https scheme and a non-empty host; null, empty or malformed input gives false.
     */
    private static boolean isValidKmsUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            URL parsed = new URL(url);
            return "https".equalsIgnoreCase(parsed.getProtocol())
                && parsed.getHost() != null
                && !parsed.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clamped at zero; elapsedRealtime is monotonic, so wall-clock changes do not move deadlines.
     */
    private static long remainingMs(long deadlineMs) {
        return Math.max(0L, deadlineMs - SystemClock.elapsedRealtime());
    }

    /**
     * Floor of 1 because a URLConnection timeout of 0 means wait forever; ceiling keeps the cast
     * in int range.
     */
    private static int toTimeoutInt(long remainingMs) {
        long safe = Math.max(1L, Math.min(Integer.MAX_VALUE, remainingMs));
        return (int) safe;
    }

    /**
     * SHA-256 of the first signer certificate as 64 uppercase hex digits; no signers or any
     * non-fatal error give an empty string, which the caller treats as a permanent failure.
     */
    private static String getAppSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(),
                PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = packageInfo.signingInfo;
            Signature[] signatures = signingInfo == null ? null : signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return bytesToHex(digest.digest(signatures[0].toByteArray())).toUpperCase(Locale.US);
        } catch (Throwable t) {
            rethrowFatal(t);
            return "";
        }
    }

    /**
     * Falls back to reflection on ActivityThread when no context was registered and caches what it
     * finds; returns null if that also fails.
     */
    private static Context getContext() {
        if (sContext != null) {
            return sContext;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Object application = activityThreadClass.getMethod("getApplication").invoke(activityThread);
            if (application instanceof Application) {
                sContext = ((Application) application).getApplicationContext();
            }
        } catch (Throwable t) {
            rethrowFatal(t);
        }
        return sContext;
    }

    /**
     * Lets ThreadDeath and VM errors such as OutOfMemoryError escape the broad catch blocks; every
     * other throwable returns so the caller maps it to a code.
     */
    private static void rethrowFatal(Throwable t) {
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
    }

    /**
     * Lowercase, two digits per byte: 0x0f gives "0f", 0xa0 gives "a0".
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] HEX = "0123456789abcdef".toCharArray();
        final char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0f];
        }
        return new String(out);
    }

    /**
     * Success has a null failureKind and code OK, so callers test success before reading the kind.
     */
    public static final class FetchResult {
        final boolean success;
        final FailureKind failureKind;
        final String code;

        private FetchResult(boolean success, FailureKind failureKind, String code) {
            this.success = success;
            this.failureKind = failureKind;
            this.code = code;
        }

        public static FetchResult permanentFailure(String code) {
            return new FetchResult(false, FailureKind.PERMANENT, code);
        }

        public static FetchResult success() {
            return new FetchResult(true, null, "OK");
        }

        public static FetchResult transientFailure(String code) {
            return new FetchResult(false, FailureKind.TRANSIENT, code);
        }
    }

    /**
     * Its latch is released by finishFetchRound; result reads NOT_COMPLETED until then.
     */
    public static final class FetchRound {
        final CountDownLatch done = new CountDownLatch(1);
        final long deadlineMs = SystemClock.elapsedRealtime() + TOTAL_FETCH_TIMEOUT_MS;
        volatile FetchResult result = FetchResult.transientFailure("NOT_COMPLETED");

        private FetchRound() {
        }

        public long remainingMs() {
            return Math.max(0L, deadlineMs - SystemClock.elapsedRealtime());
        }
    }

    /**
     * Headers plus the UTF-8 JSON body, rebuilt for each attempt.
     */
    public static final class RequestData {
        final Map<String, String> headers;
        final byte[] body;

        public RequestData(Map<String, String> headers, byte[] body) {
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * statusCode -1 with an errorCode marks a local failure; a server status has a null errorCode
     * and carries a body only for 200.
     */
    public static final class TransportResult {
        final int statusCode;
        final byte[] body;
        final String errorCode;

        public TransportResult(int statusCode, byte[] body, String errorCode) {
            this.statusCode = statusCode;
            this.body = body;
            this.errorCode = errorCode;
        }

        public static TransportResult failure(String errorCode) {
            return new TransportResult(-1, null, errorCode);
        }
    }
}
