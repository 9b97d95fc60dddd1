/*
 * IOAID implementation that reads an advertising identifier from a system content provider. doGet
 * builds an ordered list of content URIs, package-specific first when a package name is known. It
 * queries each one through queryOaidFromUri until one returns non-null, then passes that value to
 * the getter's success callback. If none succeeds, the last throwable is reported through
 * onOAIDGetError, wrapped in an OAIDException when it is not an Exception or when nothing threw.
 * supported decides from two system properties, or, when neither reads 1 or 0, from whether the
 * provider authority resolves.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;


public final class VivoOaidProvider implements IOAID
{
    /**
     * Column names tried in order; the first present column with a non-empty value wins.
     */
    public static final String[] OAID_KEYS;
    public final Context context;
    /**
     * Empty when the context is null; doGet then does nothing and supported returns false in any
     * case.
     */
    public final String packageName;
    
    public VivoOaidProvider(final Context context) {
        this.context = context;
        this.packageName = ((context != null) ? context.getPackageName() : "");
    }
    
    @Override
    public final void doGet(final IGetter getter) {
        // A null context or getter returns silently, with no callback of either kind.
        if (this.context != null && getter != null) {
            final String pkg = this.packageName;
            String[] array;
            // Without a package name, the package-specific URI is left out, leaving two candidates
            // instead of three.
            if (TextUtils.isEmpty((CharSequence)pkg)) {
                array = new String[] { "content://com.vivo.vms.IdProvider/IdentifierId/OAID", "content://com.vivo.vms.IdProvider/IdentifierId" };
            }
            else {
                array = new String[] { MiscUtils.concatStrings("content://com.vivo.vms.IdProvider/IdentifierId/OAID_", pkg), "content://com.vivo.vms.IdProvider/IdentifierId/OAID", "content://com.vivo.vms.IdProvider/IdentifierId" };
            }
            final String[] uris = array;
            // Holds only the most recent throwable; a later URI returning null does not clear it.
            Throwable ex = null;
            for (int length = uris.length, i = 0; i < length; ++i) {
                final String value = uris[i];
                try {
                    final String queryOaidFromUri = this.queryOaidFromUri(value);
                    if (queryOaidFromUri != null) {
                        OAIDLog.print("Vivo OAID success (" + value + "): " + queryOaidFromUri);
                        getter.onOAIDGetComplete(queryOaidFromUri);
                        return;
                    }
                }
                catch (final Throwable t) {
                    // A throw from one URI, including the limited-by-user exception, does not end
                    // the loop; the next URI is still tried.
                    ex = t;
                    OAIDLog.print(CommonUtils2.concatThree("Vivo: ", value, " -> ").append(ex.getClass().getSimpleName()).append(": ").append(ex.getMessage()).toString());
                }
            }
            OAIDLog.print("Vivo: all URIs failed");
            // For example, if the first URI throws an OAIDException and the rest return null, that
            // exception is passed on; if none threw, ex is null and the message ends in unknown.
            if (ex instanceof Exception) {
                getter.onOAIDGetError((Exception)ex);
            }
            else {
                getter.onOAIDGetError(new OAIDException("Vivo OAID query failed: " + ((ex != null) ? ex.getMessage() : "unknown")));
            }
        }
    }
    
    @Override
    public final boolean supported() {
        final Context context = this.context;
        final boolean unsupported = false;
        // Without a context, neither the properties nor the provider are checked.
        if (context == null) {
            return false;
        }
        // Either property equal to 1 wins over a 0 in the other, because the 1 check runs first;
        // e.g. supported 0 and id 1 returns true.
        final String supportedFlag = RomDetector.sysProperty("persist.sys.identifierid.supported", "");
        final String idFlag = RomDetector.sysProperty("persist.sys.identifierid", "");
        if ("1".equals(supportedFlag) || "1".equals(idFlag)) {
            return true;
        }
        if ("0".equals(supportedFlag) || "0".equals(idFlag)) {
            return unsupported;
        }
        // no explicit system flag: fall back to probing the id provider
        boolean providerFound;
        try {
            // Any failure during the package manager lookup counts as not found instead of
            // propagating.
            providerFound = context.getPackageManager().resolveContentProvider("com.vivo.vms.IdProvider", 0) != null;
        }
        catch (final Throwable exception) {
            providerFound = false;
            OAIDLog.print("Vivo provider probe failed: ", exception.getClass().getSimpleName());
        }
        // By this point neither property is 1 or 0, and every branch below yields providerFound,
        // so the result is the probe outcome.
        boolean result = providerFound;
        if (!"1".equals(supportedFlag)) {
            result = providerFound;
            if (!"1".equals(idFlag)) {
                final boolean zeroSupported = "0".equals(supportedFlag);
                if (zeroSupported) {
                    result = providerFound;
                }
                else {
                    final boolean zeroId = "0".equals(idFlag);
                    if (zeroId) {
                        result = providerFound;
                    }
                    else {
                        result = providerFound;
                        if (zeroSupported) {
                            result = providerFound;
                            if (!zeroId) {
                                result = providerFound;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Returns null for a null cursor, an empty cursor or no usable column, and the finally block
     * closes any opened cursor, even when an exception is thrown.
     */
    public final String queryOaidFromUri(final String uriString) {
        final Uri uri = Uri.parse(uriString);
        Cursor cursor = null;
        try {
            // No projection, selection or sort order is given, so the provider returns all of its
            // columns.
            cursor = this.context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if (cursor == null) {
                return null;
            }
            // Only the first row is examined.
            if (!cursor.moveToFirst()) {
                return null;
            }
            final String[] keys = VivoOaidProvider.OAID_KEYS;
            for (int length = keys.length, i = 0; i < length; ++i) {
                final int columnIndex = cursor.getColumnIndex(keys[i]);
                if (columnIndex >= 0) {
                    final String string = cursor.getString(columnIndex);
                    // Empty strings are skipped like missing columns, so the next key is tried.
                    if (string != null && string.length() > 0) {
                        // an all-zero id means the user disabled ad tracking
                        if ("0000000000000000000000000000000000000000000000000000000000000000".equals(string)) {
                            // Throwing rather than returning null makes doGet log this URI and
                            // keep the exception as the error to report if no later URI succeeds.
                            throw new OAIDException("Vivo OAID is limited by user");
                        }
                        return string;
                    }
                }
            }
            return null;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    static {
        OAID_KEYS = new String[] { "value", "oaid", "id", "OAID" };
    }
}
