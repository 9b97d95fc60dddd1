package com.garrilix.fingerprint;

import android.content.Context;
import android.media.MediaDrm;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.core.DeviceIdProvider2;
import app.core.DispatchRunnable2;
import app.core.ErrorReporter;
import app.core.KeyValueSet;
import app.core.LatchHolder;
import app.core.PriorityRunnable;

/**
 * The fingerprint SDK's device data held on the Java side: the DRM id and properties, loaded once
 * per init on a background thread (DispatchRunnable2 kind 17) and kept until reset.
 */
public final class DataProvider {
    /** Where the DRM info comes from. */
    public interface DrmInfoSource {
        KeyValueSet getDrmInfo();
    }

    public static final byte[] xorKey = newKey();
    public static DrmInfoSource seedSource = DeviceIdProvider2::getDrmInfo;
    public static final Object stateLock = new Object();
    /** Bumped by each load and reset; a load commits only under the generation it started with. */
    public static int generation;
    public static boolean idle = true;
    public static KeyValueSet cached;
    public static long cachedAt;
    private static LatchHolder loading;

    private DataProvider() {
    }

    private static byte[] newKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /** Starts loading the DRM info unless it is held or loading already. */
    public static void init(Context context) {
        LatchHolder latch;
        synchronized (stateLock) {
            idle = false;
            if (cached != null || loading != null) {
                return;
            }
            latch = new LatchHolder(++generation, new CountDownLatch(1));
            loading = latch;
        }
        try {
            Thread thread = new Thread(new PriorityRunnable(new DispatchRunnable2(latch, 17), 0), "JLFingerprint-drm");
            thread.setDaemon(true);
            thread.start();
        } catch (Throwable t) {
            ErrorReporter.rethrowIfFatal(t);
            finishLoad(latch);
        }
    }

    /** Drops what is held; a load still running then commits nothing. */
    public static void reset() {
        synchronized (stateLock) {
            idle = true;
            generation++;
            clearPayload(cached);
            cached = null;
            cachedAt = 0L;
            loading = null;
        }
    }

    /** Wipes the DRM id bytes of a payload that is not kept. */
    public static void clearPayload(KeyValueSet payload) {
        if (payload == null) {
            return;
        }
        if (payload.target instanceof byte[]) {
            Arrays.fill((byte[]) payload.target, (byte) 0);
        }
        payload.target = null;
        payload.aux = null;
    }

    public static void finishLoad(LatchHolder latch) {
        synchronized (stateLock) {
            if (loading == latch) {
                loading = null;
            }
        }
        latch.latch.countDown();
    }

    /** The DRM's string properties that could be read, by name. */
    public static Map<String, String> getDrmProperties(MediaDrm mediaDrm) {
        Map<String, String> properties = new LinkedHashMap<>();
        for (String name : new String[]{"vendor", "version", "description", "algorithms", "securityLevel"}) {
            try {
                properties.put(name, mediaDrm.getPropertyString(name));
            } catch (Throwable t) {
                ErrorReporter.rethrowIfFatal(t);
            }
        }
        return properties;
    }
}
