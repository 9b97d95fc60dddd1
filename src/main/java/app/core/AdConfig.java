/*
 * Holds one ad slot's settings in public mutable fields: context, slot and source identifiers, app
 * key, enabled flag and an AdSettings object.
 */
package app.core;

import android.content.Context;

public final class AdConfig {
    public Context context;

    public String slotId;

    public String sourceName;

    public String appKey;
    public String description;

    public AdSettings config;

    public boolean enabled;

    public String title;
    public String tag;

    public Context getContext() {
        return context;
    }

    public final AdSettings getSettings() {
        return config;
    }
}
