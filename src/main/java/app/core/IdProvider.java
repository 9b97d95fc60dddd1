package app.core;

import android.content.Context;

/**
 * A vendor's OAID source: whether the device has it, and the id it reads (in message; null when it
 * has none).
 */
public interface IdProvider {
    boolean isSupported(Context context);

    FlaggedText getOaid(Context context);
}
