/*
 * Checks whether the package named by the provider's packageName is installed, using the Context
 * passed as the first parameter.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageCheckTask extends BackgroundTask2 {
    public final AbstractIdentifierProvider info;

    public PackageCheckTask(AbstractIdentifierProvider id) {
        super();
        info = id;
    }

    @Override
    public final Object checkInstalled(Object[] params) {
        Context context = (Context) params[0];
        boolean installed = false;
        String packageName = info.packageName;
        PackageManager pm = context.getPackageManager();
        try {
            if (pm.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) installed = true;
        } catch (Throwable ignored) {}
        return installed;
    }
}
