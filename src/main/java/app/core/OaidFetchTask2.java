/*
 * Runnable with two modes chosen by kind for a BackgroundLoadTask: mode 0 obtains the OAID, and
 * any other value fails the request with an overall-timeout error. Mode 0 posts a cached OAID
 * through the main handler when request.enabled is false and the cache holds a non-blank value.
 * Otherwise it gets an IOAID from request.task or HttpClient and asks it asynchronously through
 * OaidCallbackAdapter.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import com.mivato.oaid.IOAID;
import com.garrilix.fingerprint.oaid.OAIDHelper;

import java.util.concurrent.Callable;

public final class OaidFetchTask2 implements Runnable {
    // 0: fetch the OAID, otherwise: report the overall timeout
    public final int kind;
    public final BackgroundLoadTask request;

    public OaidFetchTask2(BackgroundLoadTask request, int i) {
        this.kind = i;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BackgroundLoadTask request;
        switch (this.kind) {
            case 0:
                request = this.request;
                IOAID service;
                try {
                    try {
                        // Use the cached value when it is valid
                        if (!request.enabled) {
                            OaidCacheEntry cache = OAIDHelper.readCache(request.context);
                            String oaid = cache == null ? null : cache.oaid;
                            if (!OAIDHelper.isBlankOaid(oaid)) {
                                OAIDHelper.mainHandler.post(new SdkCallbackTask(request, oaid, false));
                                return;
                            }
                        }
                        // A supplied Callable takes precedence over the default service lookup.
                        Callable callable = request.task;
                        if (callable != null) {
                            service = (IOAID) callable.call();
                        } else {
                            service = HttpClient.createOaidService(request.context);
                        }
                        if (service == null) {
                            throw new OAIDException("OAID implementation is unavailable");
                        }
                        service.doGet(new OaidCallbackAdapter(request));
                    } catch (Throwable th) {
                        // Any Throwable, including a null service, reaches failRequest after
                        // rethrowIfFatal; non-Exceptions are wrapped in OAIDException.
                        ErrorReporter.rethrowIfFatal(th);
                        OAIDHelper.failRequest(request, th instanceof Exception ? (Exception) th : new OAIDException(th));
                    }
                } finally {
                    // Clears the worker mark only if this thread still owns it, so a worker
                    // assigned to the request since then is kept.
                    if (request.worker == Thread.currentThread()) {
                        request.worker = null;
                    }
                }
                return;
            default:
                request = this.request;
                StringBuilder exception = new StringBuilder("OAID acquire overall timeout after ");
                // The message ends with the request's timeout followed by ms.
                String message = IdFormatter.appendValue(exception, request.timeout, "ms");
                OAIDHelper.failRequest(request, new OAIDException(message));
                return;
        }
    }
}
