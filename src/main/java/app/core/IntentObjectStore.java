/*
 * The callbacks map is keyed by UUID and shared statically across the process.
 */
package app.core;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * Hands callbacks between components through a UUID extra on the intent.
 */
public abstract class IntentObjectStore {

    public static final HashMap callbacks = new HashMap();

    public static final HashMap extraCallbacks = new HashMap();

    /**
     * Removes the entry while reading it, so each callback can be taken once; returns null for a
     * null intent, a missing extra or an extra that is not a UUID.
     */
    public static AdLoadCallback take(Intent intent) {
        Serializable serializableExtra;
        if (intent == null || (serializableExtra = intent.getSerializableExtra("i_uuid_b_c")) == null || !(serializableExtra instanceof UUID)) {
            return null;
        }
        return (AdLoadCallback) callbacks.remove((UUID) serializableExtra);
    }

    /**
     * A null callback is ignored and leaves the intent untouched; otherwise a fresh random UUID is
     * stored both in the map and as the intent extra.
     */
    public static void put(AdLoadCallback callback, Intent intent) {
        if (callback != null) {
            UUID randomUUID = UUID.randomUUID();
            callbacks.put(randomUUID, callback);
            intent.putExtra("i_uuid_b_c", randomUUID);
        }
    }
}
