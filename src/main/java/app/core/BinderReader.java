package app.core;

import android.os.IBinder;

/**
 * Reads the OAID from a bound vendor service's binder, for OaidServiceConnection2.
 */
public interface BinderReader {
    String getOaid(IBinder binder);
}
