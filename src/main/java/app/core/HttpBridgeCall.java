/*
 * Defers one SdkHttpBridge.sendPostRequest call behind a Callable so it can run later, for example
 * on an executor. call() passes the seven captured values in constructor order and returns the
 * bridge's result.
 */
package app.core;

import com.prilarix.sdk.core.SdkHttpBridge;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Callable that forwards its captured arguments to SdkHttpBridge.
 */
public final class HttpBridgeCall implements Callable {
    public final String[] headerNames;
    public final String[] headerValues;
    public final AtomicReference resultRef;
    public final long retryDelayMs;
    public final String tag;
    public final long timeoutMs;
    public final String url;

    /**
     * The arrays and the AtomicReference are stored by reference, so changes the caller makes
     * before call() runs reach the request.
     */
    public HttpBridgeCall(String url, AtomicReference resultRef, long timeoutMs,
                          String[] headerNames, String[] headerValues,
                          long retryDelayMs, String tag) {
        this.url = url;
        this.resultRef = resultRef;
        this.timeoutMs = timeoutMs;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
        this.retryDelayMs = retryDelayMs;
        this.tag = tag;
    }

    @Override
    public Object call() throws IOException {
        // An IOException from the bridge propagates unchanged; under an ExecutorService it
        // surfaces from Future.get wrapped in an ExecutionException.
        return SdkHttpBridge.sendPostRequest(url, resultRef, timeoutMs,
                headerNames, headerValues, retryDelayMs, tag);
    }
}
