/*
 * Builds a Record from data held by the shared ConfigStore, creating and initialising that store
 * on first use. Each call stamps the record with a fresh trace id, also used as its key, and the
 * current time, then runs the checksum step. All of this happens under one static lock.
 */
package app.core;

import android.content.Context;

import java.util.zip.Adler32;
import java.util.zip.Checksum;

public abstract class RecordFactory {
    public static final Object lock = new Object();
    public static Record cachedRecord = null;

    public static Record create(Context context) {
        // A null context returns null before any locking or store creation.
        if (context == null) return null;
        synchronized (lock) {
            // Lazily create and initialise the shared ConfigStore
            if (ConfigStore.instance == null) {
                synchronized (ConfigStore.INSTANCE_LOCK) {
                    // The re-check under INSTANCE_LOCK keeps init() to a single run per store
                    // creation.
                    if (ConfigStore.instance == null) {
                        ConfigStore.instance = new ConfigStore(context);
                        ConfigStore.instance.init();
                    }
                }
            }
            ConfigStore cfgs = ConfigStore.instance;
            String data;
            synchronized (cfgs) {
                data = cfgs.cachedData;
                // Cached data is preferred; readData() is called only when nothing is cached.
                if (data == null) data = cfgs.readData();
            }
            if (TextChecks.isNullOrEmpty(data)) return null;
            // Only one trailing newline is stripped: "a\n\n" becomes "a\n".
            if (data.endsWith("\n")) data = data.substring(0, data.length() - 1);

            // Fields are blanked first and then overwritten, so only tag stays empty.
            Record record = new Record();
            record.id = "";
            record.tag = "";
            record.key = "";
            record.value = "";
            record.time = 0L;

            long current = System.currentTimeMillis();

            record.id = DebugTracer.traceId();
            record.key = record.id;
            record.time = current;
            record.tag = "";
            record.value = data;

            updateChecksum(record);

            return record;
        }
    }

    // Computes an Adler-32 checksum over the record's fields; the result is not stored.
    public static void updateChecksum(Record source) {
        // Example: value "x", key "k", time 5, tag "" and id "k" give "xk5k".
        String str = String.format("%s%s%s%s%s",
                source.value, source.key, source.time, source.tag, source.id);

        if (TextChecks.isNullOrEmpty(str)) return;

        Checksum cs = new Adler32();
        cs.reset();
        cs.update(str.getBytes());

        cs.getValue();
    }
}
