/*
 * Implements IOAID by going through a service in the package com.android.creator. supported only
 * checks that the package is installed. doGet looks for a service in that package and passes the
 * resulting intent, the listener and an SdkCallbackAdapter to OaidServiceConnection.bind. When no
 * service can be found, the listener gets an OAIDException instead.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

import java.util.List;

public final class FreemeOaidProvider implements IOAID {

    public final Context context;

    public FreemeOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean supported() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent; the catch turns that into false,
            // just as a null context gives false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.creator", 0);
            return packageInfo != null;
        } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
        }

        return false;
    }

    @Override
    public void doGet(IGetter listener) {
        // A missing context or listener returns silently, and no error callback is made.
        if (context == null || listener == null) {
            return;
        }

        Intent intent = null;
        try {
            PackageManager pm = context.getPackageManager();
            // 先尝试常见的服务类名
            String[] cand = new String[]{
                    "com.android.creator.IdsService",
                    "com.android.creator.CreatorService",
                    "com.android.creator.IdsSupplier"
            };

            // Candidates are tried in this order, and the first one that resolveService can
            // resolve is used.
            for (String s : cand) {
                Intent it = new Intent();
                it.setClassName("com.android.creator", s);
                if (pm.resolveService(it, 0) != null) {
                    intent = it;
                    break;
                }
            }

            // Falls back to the first service returned for an intent that names only the package,
            // built as an explicit component intent.
            if (intent == null) {
                // 兜底：只指定包名，查询其服务
                Intent pkgIntent = new Intent();
                pkgIntent.setPackage("com.android.creator");
                List<ResolveInfo> services = pm.queryIntentServices(pkgIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ResolveInfo info = services.get(0);
                    intent = new Intent().setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
                }
            }
        } catch (Throwable e) {
            // Anything that rethrowIfFatal lets through discards any partial result, so it is
            // reported through the not-found path below.
            ErrorReporter.rethrowIfFatal(e);
            intent = null;
        }

        if (intent == null) {
            Exception exception = new OAIDException("Freeme service not found in com.android.creator");
            listener.onOAIDGetError(exception);
            return;
        }

        // From here, binding and the result callback belong to OaidServiceConnection; the adapter
        // is built with 25.
        OaidServiceConnection.bind(context, intent, listener, new SdkCallbackAdapter(25));
    }
}
