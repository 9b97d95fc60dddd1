// Stand-in for the Honor ads-identifier SDK's obfuscated class com.hihonor.ads.identifier.b (not served by any
// registry): the connection to the Honor ID service; ඇ hands it the service's binder once bound.
package com.hihonor.ads.identifier;

import android.os.IBinder;

public class b {
    public IBinder binder;

    public static void ඇ(b connection, IBinder service) {
        connection.binder = service;
    }
}
