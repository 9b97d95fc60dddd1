/*
 * Supplies OAID lookups through the services of the com.mdid.msa package. supported() only checks
 * that this package is installed. doGet picks a service Intent inside it through a chain of
 * fallbacks. It then hands that Intent, the getter and a SdkCallbackAdapter to
 * OaidServiceConnection.bind, or reports an OAIDException to the getter when nothing resolves.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

import java.util.List;

public final class MsaOaidSupplier implements IOAID {
    public final Context context;

    public MsaOaidSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final void doGet(IGetter iGetter) {
        Context context = this.context;
        // With a null context or getter, doGet returns without notifying anyone.
        if (context == null) return;
        if (iGetter == null) return;
        Intent intent;
        // Leaving this labeled block, normally or by the break below, ends the search with intent
        // holding the chosen Intent, or null.
        resolve:
        {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent openIdsIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                openIdsIntent.setPackage("com.mdid.msa");
                List<ResolveInfo> openIdsServices = packageManager.queryIntentServices(openIdsIntent, 0);
                // First choice: the first service that answers the OPENIDS_SERVICE action,
                // addressed by its explicit component.
                if (openIdsServices != null && !openIdsServices.isEmpty()) {
                    ServiceInfo serviceInfo = openIdsServices.get(0).serviceInfo;
                    intent = new Intent().setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
                } else {
                    intent = new Intent("com.bun.msa.action.bindto.service");
                    intent.setPackage("com.mdid.msa");
                    intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                    // Second choice: the bind-to action carrying the caller's package name as an
                    // extra. When it resolves, this Intent is kept as is, extra included.
                    List<ResolveInfo> bindServices = packageManager.queryIntentServices(intent, 0);
                    if (bindServices == null || bindServices.isEmpty()) {
                        String[] strArr = {
                                "com.mdid.msa.service.MsaIdService",
                                "com.mdid.msa.service.MsaKlService",
                                "com.bun.lib.MsaService",
                                "com.mdid.msa.MsaService",
                                "com.bun.msa.MsaService"
                        };
                        // Third choice: five fixed class names, tried in array order.
                        for (int i = 0; i < 5; i++) {
                            intent = new Intent();
                            intent.setClassName("com.mdid.msa", strArr[i]);
                            // The first known service class that resolves is used as is
                            if (packageManager.resolveService(intent, 0) != null) {
                                break resolve;
                            }
                        }
                        // Last choice: the first service the package declares at all. If there is
                        // none, intent becomes null.
                        Intent packageIntent = new Intent();
                        packageIntent.setPackage("com.mdid.msa");
                        List<ResolveInfo> packageServices = packageManager.queryIntentServices(packageIntent, 0);
                        if (packageServices != null && !packageServices.isEmpty()) {
                            ServiceInfo serviceInfo = packageServices.get(0).serviceInfo;
                            intent = new Intent().setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
                        } else {
                            intent = null;
                        }
                    }
                }
            } catch (Throwable th) {
                // ErrorReporter.rethrowIfFatal runs first. Any throwable that returns from it ends
                // the search with no Intent, which leads to the error report below.
                ErrorReporter.rethrowIfFatal(th);
                intent = null;
            }
        }
        if (intent == null) {
            // The getter receives an error instead of silence when no service can be found.
            iGetter.onOAIDGetError(new OAIDException("ZTE system service not found in com.mdid.msa"));
            return;
        }
        OaidServiceConnection.bind(context, intent, iGetter, new SdkCallbackAdapter(24));
    }

    @Override
    public final boolean supported() {
        Context context = this.context;
        if (context == null) return false;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package. The catch below
            // turns that into false.
            if (context.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            ErrorReporter.rethrowIfFatal(th);
            return false;
        }
    }
}
