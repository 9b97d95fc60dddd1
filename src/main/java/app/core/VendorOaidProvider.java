/*
 * Looks up a device's OAID through one of seven vendor-specific mechanisms chosen by type, and
 * reports the outcome only through the IGetter callback. supported() checks that the vendor's
 * package or content provider is present, and doGet dispatches on the same type. Types 3 and 4
 * read the identifier from a content provider, by cursor query and by ContentProviderClient.call;
 * types 0, 1, 2, 5 and 6 resolve a service Intent and hand it to OaidServiceConnection2 for
 * binding. Type 7 only reports an unsupported-device error. In the vendor lookups, a null Context
 * or a null callback makes the call return without reporting anything.
 */
package app.core;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

import java.util.List;

public final class VendorOaidProvider implements IOAID {

    // A Context for vendor types 0-6; for type 7 (unsupported device) the vendor name.
    public final Object contextOrVendor;
    /**
     * Selects the strategy: 0-6 are vendor lookups, and 7 comes from the String constructor. Any
     * other value takes the same default branches as 7 in doGet and supported().
     */
    public final int type;

    @Override
    public final void doGet(IGetter callback) {
        switch (type) {
            case 0:
                doGetCoolpad(callback);
                break;
            case 1:
                doGetFreeme(callback);
                break;
            case 2:
                doGetLenovo(callback);
                break;
            case 3:
                doGetMeizu(callback);
                break;
            case 4:
                doGetNubia(callback);
                break;
            case 5:
                doGetSamsung(callback);
                break;
            case 6:
                doGetZte(callback);
                break;
            default:
                // With a null callback the unsupported error is dropped. Otherwise the vendor name
                // stored in contextOrVendor is passed to MiscUtils.appendTwo to build the message.
                if (callback != null) {
                    callback.onOAIDGetError(new OAIDException(MiscUtils.appendTwo(new StringBuilder("Unsupported device (vendor="), (String) contextOrVendor, ")")));
                    break;
                }
                break;
        }
    }

    @Override
    public final boolean supported() {
        // Vendor types check only that a package or provider is present, not that its service
        // answers; type 7 and unknown types return false.
        switch (type) {
            case 0:
                return checkPackageInstalled((Context) contextOrVendor, "com.coolpad.deviceidsupport");
            case 1:
                return checkPackageInstalled((Context) contextOrVendor, "com.android.creator");
            case 2:
                return checkPackageInstalled((Context) contextOrVendor, "com.zui.deviceidservice");
            case 3:
                return isProviderInstalled((Context) contextOrVendor, "com.meizu.flyme.openidsdk");
            case 4:
                // Type 4 needs API level 29 (Android 10) or later as well as the provider; its
                // lookup runs this check again before querying.
                return Build.VERSION.SDK_INT >= 29 && isProviderInstalled((Context) contextOrVendor, "cn.nubia.identity");
            case 5:
                return checkPackageInstalled((Context) contextOrVendor, "com.samsung.android.deviceidservice");
            case 6:
                return checkPackageInstalled((Context) contextOrVendor, "com.mdid.msa");
            default:
                return false;
        }
    }

    private static boolean checkPackageInstalled(Context context, String packageName) {
        if (context != null) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package; that and any
                // other Throwable is logged, and the result is false.
                if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                    return true;
                }
            } catch (Throwable e) {
                OAIDLog.print(e);
            }
        }
        return false;
    }

    private static boolean isProviderInstalled(Context context, String authority) {
        if (context != null) {
            try {
                // resolveContentProvider returns null when no provider has this authority, which
                // gives false.
                if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
                    return true;
                }
            } catch (Throwable e) {
                OAIDLog.print(e);
            }
        }
        return false;
    }

    public VendorOaidProvider(String vendor) {
        this.type = 7;
        // A null or empty vendor is stored as "none", so the error message always names something.
        this.contextOrVendor = (vendor == null || vendor.isEmpty()) ? "none" : vendor;
    }

    /**
     * typeIdx is stored unchecked. A value outside 0-6 sends doGet to the unsupported branch,
     * which casts this Context to String and throws ClassCastException.
     */
    public VendorOaidProvider(Context ctx, int typeIdx) {
        this.type = typeIdx;
        this.contextOrVendor = ctx;
    }

    /**
     * Always type 0; the stored object is whatever DeviceUtils.toApplicationContext returns for
     * ctx.
     */
    public VendorOaidProvider(Context ctx) {
        this.type = 0;
        this.contextOrVendor = DeviceUtils.toApplicationContext(ctx);
    }

    private void doGetMeizu(IGetter callback) {
        Context ctx = (Context) contextOrVendor;
        if (ctx != null && callback != null) {
            Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
            try {
                // Queries the provider root with no projection and selection args of {"oaid"},
                // then reads the "value" column of the first row.
                Cursor cursor = ctx.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
                try {
                    // A null cursor, an empty cursor, a missing column or an empty value each
                    // throw OAIDException, which the outer catch turns into an error callback.
                    if (cursor == null) {
                        throw new OAIDException("Meizu OAID query failed: provider returns null");
                    } else if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("value");
                        if (columnIndex >= 0) {
                            String oaid = cursor.getString(columnIndex);
                            if (oaid == null || oaid.length() == 0) {
                                throw new OAIDException("Meizu OAID query failed: oaid is empty");
                            }
                            OAIDLog.print("Meizu OAID query success: ".concat(oaid));
                            // The success callback runs inside the try block, so an exception
                            // thrown by the callback itself is also reported through
                            // onOAIDGetError.
                            callback.onOAIDGetComplete(oaid);
                        } else {
                            throw new OAIDException("Meizu OAID query failed: column 'value' not found");
                        }
                    } else {
                        throw new OAIDException("Meizu OAID query failed: empty cursor");
                    }
                } catch (Throwable th) {
                    // On failure the cursor is closed before rethrowing; a failure while closing
                    // is attached as suppressed, so the original cause is kept.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                    }
                    throw th;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
                OAIDLog.print(e);
                // Throwables that are not Exceptions, such as Errors, are wrapped in OAIDException
                // because the callback takes an Exception.
                callback.onOAIDGetError(e instanceof Exception ? (Exception) e : new OAIDException(e));
            }
        }
    }

    private void doGetSamsung(IGetter callback) {
        Context context = (Context) contextOrVendor;
        if (context != null && callback != null) {
            Intent intent = new Intent();
            // Targets an explicit service component. Binding and reporting are left to
            // OaidServiceConnection2, which is given a DeviceIdProvider2 built with 26.
            intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
            DeviceIdProvider2 provider = new DeviceIdProvider2(26);
            new OaidServiceConnection2(context, callback, provider).bindOaidService(intent);
        }
    }

    private void doGetLenovo(IGetter callback) {
        Context context = (Context) contextOrVendor;
        if (context != null && callback != null) {
            Intent intent = new Intent();
            // Same binding pattern as type 5; only the component and the DeviceIdProvider2
            // argument, 25, differ.
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            DeviceIdProvider2 provider = new DeviceIdProvider2(25);
            new OaidServiceConnection2(context, callback, provider).bindOaidService(intent);
        }
    }

    private void doGetNubia(IGetter callback) {
        Context ctx = (Context) contextOrVendor;
        if (ctx != null && callback != null) {
            // Repeats supported(), so a pre-29 API level and a missing provider both produce this
            // same Android 10 error.
            if (!supported()) {
                callback.onOAIDGetError(new OAIDException("Only supports Android 10.0 and above for Nubia"));
                return;
            }
            try {
                Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                ContentProviderClient client = ctx.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    try {
                        // Calls the provider's "getOAID" method. getInt defaults to -1, so a
                        // missing code counts as failure.
                        BaseBundle result = client.call("getOAID", null, null);
                        if (result != null) {
                            String oaid = null;
                            if (result.getInt("code", -1) == 0) {
                                oaid = result.getString("id");
                            }
                            // A non-zero code leaves oaid null, and the provider's "message"
                            // string, which may be null, goes into the error.
                            if (oaid == null || oaid.length() == 0) {
                                throw new OAIDException("Nubia OAID query failed: " + result.getString("message"));
                            }
                            OAIDLog.print("Nubia OAID query success: ".concat(oaid));
                            callback.onOAIDGetComplete(oaid);
                        } else {
                            throw new OAIDException("Nubia OAID query failed: bundle is null");
                        }
                    } finally {
                        // The client is closed whether the call succeeds, fails or the callback
                        // throws.
                        client.close();
                    }
                } else {
                    throw new OAIDException("Nubia OAID query failed: provider is null");
                }
            } catch (Throwable e) {
                OAIDLog.print(e);
                callback.onOAIDGetError(e instanceof Exception ? (Exception) e : new OAIDException(e));
            }
        }
    }

    private void doGetCoolpad(IGetter callback) {
        Context context = (Context) contextOrVendor;
        if (context != null && callback != null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
            // Uses a CallbackAdapter built from this provider and 8 in place of a
            // DeviceIdProvider2.
            CallbackAdapter callbackAdapter = new CallbackAdapter(this, 8);
            new OaidServiceConnection2(context, callback, callbackAdapter).bindOaidService(intent);
        }
    }

    private void doGetZte(IGetter callback) {
        Context context = (Context) contextOrVendor;
        if (context != null && callback != null) {
            Intent intent = null;
            try {
                // Resolution order: the first service matching the open-IDs action; else the
                // bind-to action Intent itself, when it resolves; else the first of five fixed
                // class names that resolves; else any service in the package.
                PackageManager packageManager = context.getPackageManager();
                Intent bindMdidIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                bindMdidIntent.setPackage("com.mdid.msa");
                List<ResolveInfo> services = packageManager.queryIntentServices(bindMdidIntent, 0);
                if (services == null || services.isEmpty()) {
                    Intent bindToIntent = new Intent("com.bun.msa.action.bindto.service");
                    bindToIntent.setPackage("com.mdid.msa");
                    // Unlike the other steps, this Intent is bound as-is and keeps its action, its
                    // package and this app's package name as an extra.
                    bindToIntent.putExtra("com.bun.msa.param.pkgname", ((Context) contextOrVendor).getPackageName());
                    List<ResolveInfo> services2 = packageManager.queryIntentServices(bindToIntent, 0);
                    if (services2 == null || services2.isEmpty()) {
                        String[] classNames = {"com.mdid.msa.service.MsaIdService", "com.mdid.msa.service.MsaKlService", "com.bun.lib.MsaService", "com.mdid.msa.MsaService", "com.bun.msa.MsaService"};
                        int i = 0;
                        while (true) {
                            if (i >= 5) {
                                Intent fallbackIntent = new Intent();
                                fallbackIntent.setPackage("com.mdid.msa");
                                List<ResolveInfo> allServices = packageManager.queryIntentServices(fallbackIntent, 0);
                                if (allServices != null && !allServices.isEmpty()) {
                                    ResolveInfo resolveInfo = allServices.get(0);
                                    // Takes the first service the package manager lists and
                                    // targets it by explicit component.
                                    intent = new Intent().setComponent(new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name));
                                }
                                break;
                            } else {
                                String className = classNames[i];
                                Intent explicitIntent = new Intent();
                                explicitIntent.setClassName("com.mdid.msa", className);
                                if (packageManager.resolveService(explicitIntent, 0) != null) {
                                    intent = explicitIntent;
                                    break;
                                }
                                i++;
                            }
                        }
                    } else {
                        intent = bindToIntent;
                    }
                } else {
                    ResolveInfo resolveInfo2 = services.get(0);
                    intent = new Intent().setComponent(new ComponentName(resolveInfo2.serviceInfo.packageName, resolveInfo2.serviceInfo.name));
                }
            } catch (Throwable e) {
                OAIDLog.print(e);
            }
            if (intent == null) {
                callback.onOAIDGetError(new OAIDException("ZTE system service not found in com.mdid.msa"));
                return;
            }
            DeviceIdProvider2 provider = new DeviceIdProvider2(27);
            new OaidServiceConnection2(context, callback, provider).bindOaidService(intent);
        }
    }

    private void doGetFreeme(IGetter callback) {
        Context context = (Context) contextOrVendor;
        if (context != null && callback != null) {
            Intent resolvedIntent = null;
            try {
                PackageManager pm = context.getPackageManager();
                // Tries the three class names in order, then any service in the package; the first
                // one that resolves is bound with DeviceIdProvider2(24).
                String[] serviceClasses = {"com.android.creator.IdsService", "com.android.creator.CreatorService", "com.android.creator.IdsSupplier"};
                int i = 0;
                while (true) {
                    if (i >= 3) {
                        Intent fallbackIntent = new Intent();
                        fallbackIntent.setPackage("com.android.creator");
                        List<ResolveInfo> allServices = pm.queryIntentServices(fallbackIntent, 0);
                        if (allServices != null && !allServices.isEmpty()) {
                            ResolveInfo resolveInfo = allServices.get(0);
                            resolvedIntent = new Intent().setComponent(new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name));
                        }
                        break;
                    } else {
                        String className = serviceClasses[i];
                        Intent explicitIntent = new Intent();
                        explicitIntent.setClassName("com.android.creator", className);
                        if (pm.resolveService(explicitIntent, 0) != null) {
                            resolvedIntent = explicitIntent;
                            break;
                        }
                        i++;
                    }
                }
            } catch (Throwable e) {
                // A PackageManager failure is logged and falls through to the not-found error.
                OAIDLog.print(e);
            }
            if (resolvedIntent == null) {
                callback.onOAIDGetError(new OAIDException("Freeme service not found in com.android.creator"));
                return;
            }
            DeviceIdProvider2 provider2 = new DeviceIdProvider2(24);
            new OaidServiceConnection2(context, callback, provider2).bindOaidService(resolvedIntent);
        }
    }
}
