/*
 * Reads the OAID from one vendor content provider, chosen by type. Type 0 queries a cursor at
 * com.meizu.flyme.openidsdk, type 1 calls getOAID on cn.nubia.identity, and any other type only
 * reports an unsupported-device error. supported and doGet switch on the same type, and the type 1
 * branch of doGet calls supported to enforce its API level. Fatal throwables are rethrown through
 * ErrorReporter, and other failures become onOAIDGetError calls.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

public final class VendorOaidGetter implements IOAID {
    // 0 = Meizu, 1 = Nubia, any other value = unsupported vendor
    public final int type;
    // A Context for Meizu and Nubia, the vendor name otherwise
    public final Object target;

    /**
     * Stores the Context as target; only types 0 and 1 read target as a Context.
     */
    public VendorOaidGetter(Context context, int type) {
        this.type = type;
        this.target = context;
    }

    /**
     * Always type 2. A null or empty vendor name is stored as none, so the error message always
     * shows a name.
     */
    public VendorOaidGetter(String vendor) {
        this.type = 2;
        this.target = vendor == null || vendor.isEmpty() ? "none" : vendor;
    }

    @Override 
    public boolean supported() {
        switch (this.type) {
            case 0:
                if (((Context) this.target) == null) {
                    return false;
                }
                try {
                    PackageManager packageManager = ((Context) this.target).getPackageManager();
                    // For type 0, a resolvable provider authority is the whole support test; no
                    // query is made here.
                    if (packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null) {
                        return true;
                    }
                } catch (Throwable e) {
                    ErrorReporter.rethrowIfFatal(e);
                }
                return false;
            case 1:
                // Type 1 also needs API level 29 or higher, so on API 28 it is unsupported even
                // when the provider exists.
                if (((Context) this.target) == null || Build.VERSION.SDK_INT < 29) {
                    return false;
                }
                try {
                    PackageManager packageManager = ((Context) this.target).getPackageManager();
                    if (packageManager.resolveContentProvider("cn.nubia.identity", 0) != null) {
                        return true;
                    }
                } catch (Throwable e) {
                    ErrorReporter.rethrowIfFatal(e);
                }
                return false;
            default:
                return false;
        }
    }

    @Override 
    public void doGet(IGetter iGetter) {
        switch (this.type) {
            case 0:
                // A missing context or getter returns silently, with no callback.
                if (((Context) this.target) == null || iGetter == null) {
                    return;
                }
                Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                try {
                    Context context = (Context) this.target;
                    // Queries with null projection, selection and sort order and passes oaid as
                    // the only selection argument.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
                    try {
                        // Each failed check throws an OAIDException, so one outer catch turns all
                        // of them into onOAIDGetError.
                        if (cursor == null) {
                            throw new OAIDException("Meizu OAID query failed: provider returns null");
                        }
                        if (!cursor.moveToFirst()) {
                            throw new OAIDException("Meizu OAID query failed: empty cursor");
                        }
                        int columnIndex = cursor.getColumnIndex("value");
                        if (columnIndex < 0) {
                            throw new OAIDException("Meizu OAID query failed: column 'value' not found");
                        }
                        String string = cursor.getString(columnIndex);
                        if (string == null || string.length() == 0) {
                            throw new OAIDException("Meizu OAID query failed: oaid is empty");
                        }
                        iGetter.onOAIDGetComplete(string);
                    } catch (Throwable e) {
                        // On any failure the cursor is closed here, a close error is attached as
                        // suppressed, and the original is rethrown to the outer catch.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    // The success path closes the cursor after onOAIDGetComplete returns. If that
                    // callback throws, the catches above close the cursor and then report an error
                    // too.
                    cursor.close();
                } catch (Throwable e) {
                    // Fatal errors escape. Everything else reaches the getter, wrapped in
                    // OAIDException when it is not an Exception.
                    ErrorReporter.rethrowIfFatal(e);
                    iGetter.onOAIDGetError(e instanceof Exception ? (Exception) e : new OAIDException(e));
                }
                return;
            case 1:
                if (((Context) this.target) == null || iGetter == null) {
                    return;
                }
                // Repeats the API level and provider checks, so an unsupported device gets an
                // error callback instead of a failed provider call.
                if (!supported()) {
                    iGetter.onOAIDGetError(new OAIDException("Only supports Android 10.0 and above for Nubia"));
                    return;
                }
                try {
                    Uri nubiaUri = Uri.parse("content://cn.nubia.identity/identity");
                    Context context = (Context) this.target;
                    // A null client means the authority did not resolve to a provider.
                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(nubiaUri);
                    if (client == null) {
                        throw new OAIDException("Nubia OAID query failed: provider is null");
                    }
                    try {
                        BaseBundle bundle = client.call("getOAID", null, null);
                        if (bundle == null) {
                            throw new OAIDException("Nubia OAID query failed: bundle is null");
                        }
                        // The id counts only when code is 0, and a missing code reads as -1 and
                        // fails. For example, code 0 with an empty id still fails, and the message
                        // entry goes into the error text.
                        String oaid = bundle.getInt("code", -1) == 0 ? bundle.getString("id") : null;
                        if (oaid == null || oaid.length() == 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Nubia OAID query failed: ");
                            sb.append(bundle.getString("message"));
                            throw new OAIDException(sb.toString());
                        }
                        iGetter.onOAIDGetComplete(oaid);
                    } finally {
                        // Releases the client on both success and failure, before the outer catch
                        // runs.
                        client.close();
                    }
                } catch (Throwable e) {
                    ErrorReporter.rethrowIfFatal(e);
                    iGetter.onOAIDGetError(e instanceof Exception ? (Exception) e : new OAIDException(e));
                }
                return;
            default:
                if (iGetter != null) {
                    // Builds the message Unsupported device (vendor=name), with none when the name
                    // was null or empty.
                    iGetter.onOAIDGetError(new OAIDException(MiscUtils.appendTwo(new StringBuilder("Unsupported device (vendor="), (String) this.target, ")")));
                    return;
                } else {
                    return;
                }
        }
    }
}
