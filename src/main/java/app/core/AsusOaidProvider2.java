/*
 * Fetches the device OAID on Asus phones by binding to a supplementary-ID service. supported()
 * reports whether either known service package is installed. doGet() then finds a concrete service
 * component: first it resolves the ACCESS_DID action within each package, then it tries a fixed
 * SupplementaryDIDService class name. The resulting intent goes to an OaidServiceConnection2,
 * which binds the service and reports to the getter. Failures before binding go to
 * getter.onOAIDGetError, except a null context or getter, which return silently.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

import java.util.List;

public final class AsusOaidProvider2 implements IOAID {
    /**
     * Tried in this order by both lookups; the first package that is installed or resolves wins.
     */
    public static final String[] packageNames = {"com.asus.msa.SupplementaryDID", "com.asus.msa.sdid"};

    public final Context context;

    public AsusOaidProvider2(Context context) {
        this.context = context;
    }

    @Override
    public boolean supported() {
        if (context == null) {
            return false;
        }

        for (final String packageName : packageNames) {
            try {
                // Lookup failures such as a missing package are swallowed so the next package is
                // still tried.
                final PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                if (pi != null) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    @Override
    public void doGet(IGetter getter) {
        if (context == null || getter == null) {
            return;
        }

        if (!supported()) {
            getter.onOAIDGetError(new OAIDException("Asus OAID service not installed"));
            return;
        }

        // Stays null unless one of the two lookups below resolves a service.
        Intent intent = null;
        try {
            for (final String packageName : packageNames) {
                final Intent actionIntent = new Intent("com.asus.msa.action.ACCESS_DID");
                actionIntent.setPackage(packageName);
                final List<ResolveInfo> list = context.getPackageManager().queryIntentServices(actionIntent, 0);
                if (list != null && !list.isEmpty()) {
                    final ResolveInfo info = list.get(0);
                    // An explicit component is built from the first resolved entry so the bind
                    // targets exactly that service.
                    intent = new Intent().setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
                    break;
                }
            }

            // Fallback when no package answers the action: try the conventional service class name
            // inside each package.
            if (intent == null) {
                for (final String packageName : packageNames) {
                    final Intent candidate = new Intent();
                    candidate.setClassName(packageName, packageName + ".SupplementaryDIDService");
                    if (context.getPackageManager().resolveService(candidate, 0) != null) {
                        intent = candidate;
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any exception during lookup is logged and then treated as service not found below.
            OAIDLog.print(throwable);
            intent = null;
        }

        if (intent == null) {
            getter.onOAIDGetError(new OAIDException("Asus SupplementaryDIDService not found"));
            return;
        }

        // The getter and provider are handed to the connection, which performs the bind and
        // delivers the result or error.
        final OaidServiceConnection2 connection = new OaidServiceConnection2(context, getter, new DeviceIdProvider2(23));
        connection.bindOaidService(intent);
    }
}
