/*
 * Keeps the OAID in an in-memory slot backed by a SharedPreferences entry, and runs fetches on
 * background daemon threads. requestOaidIfNeeded reads the persisted entry, publishes it to the
 * in-memory slot, and when the entry is missing or stale installs a latch and calls startRequest.
 * startRequest answers from the in-memory value, joins a matching request that has not started
 * yet, or creates a BackgroundLoadTask with its own thread and a 10-second timeout posted to the
 * main looper. Every write of a result is checked under lock against a generation snapshot, so a
 * value fetched in an older generation is dropped.
 */
package com.garrilix.fingerprint.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.core.BackgroundLoadTask;
import app.core.ErrorReporter;
import app.core.OaidCacheEntry;
import com.mivato.oaid.OAIDException;
import app.core.OaidCallback2;
import app.core.OaidFetchTask2;
import com.mivato.oaid.IGetter;
import app.core.OnceOaidGetter;
import app.core.TaskDispatcher;

public final class OAIDHelper {
    /**
     * The in-memory OAID. getWarmCached reports a blank value here as absent.
     */
    public static final AtomicReference cachedOaid = new AtomicReference();
    public static BackgroundLoadTask currentRequest;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Non-null while a fetch started by requestOaidIfNeeded is in flight. A second call sees it
     * and returns instead of starting another fetch.
     */
    public static volatile CountDownLatch latch;
    public static final Object lock = new Object();
    /**
     * Snapshotted before slow work and compared under lock before any write to cachedOaid. If it
     * changed in between, the write is skipped.
     */
    public static final AtomicInteger generation = new AtomicInteger();

    /**
     * Returns the in-memory value first, then the persisted one. Unlike requestOaidIfNeeded, this
     * path does not look at the entry's age or build identity.
     */
    public static String getCachedOAID(Context context) {
        String cached = getWarmCached();
        if (cached != null) {
            return cached;
        }
        if (context == null) {
            return cached;
        }
        try {
            int generationSnapshot = generation.get();
            Context appContext = ErrorReporter.getAppContext(context);
            OaidCacheEntry entry = readCache(appContext);
            String persisted = (entry == null) ? null : entry.oaid;
            if (!isBlankOaid(persisted)) {
                synchronized (lock) {
                    if (generationSnapshot == generation.get()) {
                        // compareAndSet keeps a value already published by a concurrent fetch, but
                        // the persisted string is still what this call returns.
                        cachedOaid.compareAndSet(null, persisted);
                        return persisted;
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
        }
        return null;
    }

    public static String getWarmCached() {
        String cached = (String) cachedOaid.get();
        if (isBlankOaid(cached)) {
            return null;
        }
        return cached;
    }

    /**
     * When nothing has been stored, this still returns an entry, with a null oaid and a zero
     * timestamp. Null comes back only if reading the preferences throws.
     */
    public static OaidCacheEntry readCache(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("oaid_helper_cache", Context.MODE_PRIVATE);
            String oaid = prefs.getString("oaid", null);
            long cachedAt = prefs.getLong("oaid_cached_at_ms", 0L);
            String buildIdentity = prefs.getString("oaid_build_identity", null);
            return new OaidCacheEntry(oaid, cachedAt, buildIdentity);
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            return null;
        }
    }

    /** Treats null, empty and all-zero OAIDs (zeros, dashes, whitespace) as blank. */
    public static boolean isBlankOaid(String oaid) {
        if (oaid == null || oaid.isEmpty()) {
            return true;
        }
        // The first character that is not a zero, a dash or whitespace ends the scan with false.
        // For example, "0a" is not blank, while " - " is.
        for (int i = 0; i < oaid.length(); i++) {
            char c = oaid.charAt(i);
            if (c != '0' && c != '-' && !Character.isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Saved alongside the cached OAID. A change in manufacturer, brand or build fingerprint makes
     * the stored entry count as expired.
     */
    public static String deviceIdentity() {
        return Build.MANUFACTURER + "\n"
                + Build.BRAND + "\n"
                + Build.FINGERPRINT;
    }

    public static void failRequest(BackgroundLoadTask request, Exception exception) {
        // Swaps in an OAIDException for a null exception, so the dispatched task always carries
        // one.
        Exception safeException = (exception == null) ? new OAIDException("Unknown OAID error") : exception;
        mainHandler.post(new TaskDispatcher(request, safeException, 21));
    }

    public static void requestOaidIfNeeded(Context context) {
        if (context == null) {
            return;
        }
        Context appContext;
        try {
            appContext = ErrorReporter.getAppContext(context);
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            return;
        }
        int capturedGeneration = generation.get();
        OaidCacheEntry cached = readCache(appContext);
        boolean hasCachedOaid = cached != null && !isBlankOaid(cached.oaid);
        boolean isExpired = false;
        if (hasCachedOaid) {
            // A zero timestamp, as readCache gives for an empty store, and a negative age from a
            // clock set back also count as expired. For example, an entry 90,000,000 ms old is
            // over 86,400,000 and gets refreshed.
            long now = System.currentTimeMillis();
            // Refresh entries older than a day or written under another build identity.
            isExpired = cached.cachedAtMs <= 0L
                    || !deviceIdentity().equals(cached.buildIdentity)
                    || now - cached.cachedAtMs < 0L
                    || now - cached.cachedAtMs > 86400000L;
            // Even an expired value is published to the in-memory slot, so callers can read it
            // while the refresh runs. If the generation moved since the snapshot, nothing is
            // written and no fetch starts.
            synchronized (lock) {
                if (capturedGeneration != generation.get()) {
                    return;
                }
                cachedOaid.compareAndSet(null, cached.oaid);
            }
            if (!isExpired) {
                return;
            }
        } else if (getWarmCached() != null) {
            return;
        }
        CountDownLatch targetLatch;
        // The warm cache is checked again under lock because another thread may have filled it
        // after the earlier check. The generation is snapshotted again so the request carries the
        // current one.
        synchronized (lock) {
            if (latch != null) {
                return;
            }
            if (!isExpired && getWarmCached() != null) {
                return;
            }
            capturedGeneration = generation.get();
            targetLatch = new CountDownLatch(1);
            latch = targetLatch;
        }
        // isExpired becomes startRequest's enabled flag. When it is true, startRequest skips its
        // warm-cache shortcut and a real fetch runs.
        startRequest(appContext, new OaidCallback2(capturedGeneration, targetLatch),
                capturedGeneration, isExpired);
    }

    /**
     * Only the request that owns the current latch clears it and may store its non-blank result.
     * countDown runs outside the lock in every case, so waiters are released even when the result
     * came from a replaced request.
     */
    public static void finishRequest(CountDownLatch target, int capturedGeneration, String oaid) {
        synchronized (lock) {
            if (latch == target) {
                if (capturedGeneration == generation.get()
                        && !isBlankOaid(oaid)) {
                    cachedOaid.set(oaid);
                }
                latch = null;
            }
        }
        target.countDown();
    }

    public static void startRequest(Context context, IGetter getter, int capturedGeneration, boolean enabled) {
        if (context == null) {
            return;
        }
        // This evaluates to 10,000 ms, and the timeout task below is scheduled with it.
        long timeout = Math.max(1L, 10000L);
        AtomicBoolean finished = new AtomicBoolean(false);
        OnceOaidGetter safeGetter = new OnceOaidGetter(finished, getter, 0);
        Context appContext;
        try {
            appContext = ErrorReporter.getAppContext(context);
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            Exception exception = (t instanceof Exception) ? (Exception) t : new OAIDException(t);
            mainHandler.post(new TaskDispatcher(safeGetter, exception, 19));
            return;
        }
        String cached = getWarmCached();
        // When enabled is false, an existing in-memory value is answered on the main thread and no
        // thread is created.
        if (!enabled && cached != null) {
            mainHandler.post(new TaskDispatcher(safeGetter, cached, 20));
            return;
        }
        BackgroundLoadTask request;
        synchronized (lock) {
            // A new getter joins the current request only if that request has not started running
            // and matches on generation, context and mode, with no task attached. Otherwise a new
            // request replaces it as currentRequest.
            if (currentRequest != null
                    && !currentRequest.running
                    && currentRequest.count == capturedGeneration
                    && currentRequest.context == appContext
                    && currentRequest.task == null
                    && currentRequest.enabled == enabled) {
                currentRequest.pending.add(safeGetter);
                return;
            }
            request = new BackgroundLoadTask(appContext, capturedGeneration, timeout, enabled);
            request.pending.add(safeGetter);
            currentRequest = request;
        }
        try {
            // Thread names are numbered by requestCounter, so the first is "JL-OAID-Request-1".
            // Making the thread a daemon keeps it from holding the process open.
            Thread worker = new Thread(new OaidFetchTask2(request, 0),
                    "JL-OAID-Request-" + requestCounter.incrementAndGet());
            worker.setDaemon(true);
            request.worker = worker;
            OaidFetchTask2 timeoutTask = new OaidFetchTask2(request, 1);
            request.cancelRunnable = timeoutTask;
            // The timeout is posted before start, so it is scheduled even if the thread finishes
            // at once. It is kept in cancelRunnable on the request.
            mainHandler.postDelayed(timeoutTask, request.timeout);
            worker.start();
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            failRequest(request, (t instanceof Exception) ? (Exception) t : new OAIDException(t));
        }
    }
}
