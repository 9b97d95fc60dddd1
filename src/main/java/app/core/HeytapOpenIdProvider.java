/*
 * Reads an OAID from the com.heytap.openid system service. On the first call for an instance that
 * was not created as initialized, it checks that the package is installed with version code 1 or
 * higher and records the outcome in the static flags of OpenIdServiceHolder. It returns null when
 * the context is null or the package is missing. Otherwise it binds the service from a background
 * thread, waits up to three seconds, and reads the ID through readOaid. It returns an empty string
 * when binding times out or the remote call fails.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.RemoteException;

public final class HeytapOpenIdProvider implements OaidSource {
    public boolean initialized;

    /**
     * mode has no effect, because both branches only store the flag. Passing true skips the
     * package check, so OpenIdServiceHolder.ready must already be set, or getOaid throws
     * RuntimeException.
     */
    public HeytapOpenIdProvider(boolean initialized, int mode) {
        switch (mode) {
            default:
                this.initialized = initialized;
                return;
            case 2:
                this.initialized = initialized;
                return;
        }
    }

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // On first use, check whether the OpenID service package is installed
        if (!this.initialized) {
            OpenIdServiceHolder model2 = OpenIdServiceHolder.instance;
            Context applicationContext = context.getApplicationContext();
            model2.getClass();
            boolean installed = false;
            try {
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                // getLongVersionCode needs API 28 or newer. A missing package leaves installed
                // false through the caught NameNotFoundException.
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            // These flags are static, so every provider instance sees the result of whichever
            // instance checked first.
            OpenIdServiceHolder.installed = installed;
            OpenIdServiceHolder.ready = true;
            this.initialized = true;
        }
        if (!OpenIdServiceHolder.ready) {
            throw new RuntimeException("SDK Need Init First!");
        } else if (!OpenIdServiceHolder.installed) {
            return null;
        } else {
            if (!OpenIdServiceHolder.ready) {
                throw new RuntimeException("SDK Need Init First!");
            }
            OpenIdServiceHolder model3 = OpenIdServiceHolder.instance;
            Context applicationContext2 = context.getApplicationContext();
            // Locking the shared holder lets only one thread bind the service and read from it at
            // a time.
            synchronized (model3) {
                // The method blocks for up to 3000 ms, so calling it on the main thread is refused
                // with IllegalStateException.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot run on MainThread");
                } else if (model3.service == null) {
                    // Bind the service and wait up to 3 seconds for the connection
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    // Flag 1 is Context.BIND_AUTO_CREATE. If bindService returns false, the wait
                    // is skipped and the null check below returns an empty string.
                    if (applicationContext2.bindService(intent, (ServiceConnection) model3.serviceConnection, 1)) {
                        synchronized (model3.waitLock) {
                            try {
                                // An interrupt ends the wait early without an error. The result
                                // then depends only on whether the service connection has set
                                // service by this point.
                                model3.waitLock.wait(3000);
                            } catch (InterruptedException unused2) {
                            }
                        }
                    }
                    if (model3.service == null) {
                        return "";
                    }
                    try {
                        return model3.readOaid(applicationContext2);
                    } catch (RemoteException unused3) {
                        return "";
                    }
                } else {
                    // If a connection already exists from an earlier call, the ID is read again
                    // without binding.
                    try {
                        return model3.readOaid(applicationContext2);
                    } catch (RemoteException unused4) {
                        return "";
                    }
                }
            }
        }
    }

    /**
     * Leaves initialized false, so the first getOaid call runs the package check.
     */
    public HeytapOpenIdProvider() {
    }
}
