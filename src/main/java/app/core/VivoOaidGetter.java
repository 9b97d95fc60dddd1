/*
 * Reads the OAID from the com.vivo.vms.IdProvider content provider. supported combines two system
 * properties with a provider lookup. doGet tries up to three provider URIs, most specific first,
 * and stops at the first one that yields a value. queryOaid scans a fixed list of column names on
 * the first row, and a sentinel value makes it throw instead of returning. Fatal throwables are
 * rethrown, and otherwise the most recent failure becomes the error callback.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

public final class VivoOaidGetter implements IOAID {
    // Cursor columns that may hold the OAID, in lookup order
    public static final String[] VIVO_KEYS = {"value", "oaid", "id", "OAID"};
    public final Context context;
    public final String packageName;

    public VivoOaidGetter(Context context) {
        this.context = context;
        // The context must be non-null here, because getPackageName is called on it at once.
        this.packageName = context.getPackageName();
    }

    @Override 
    public boolean supported() {
        boolean providerFound = true;
        if (this.context == null) {
            return false;
        }
        String sysSupported = RomDetector.getSystemProperty("persist.sys.identifierid.supported");
        String sysId = RomDetector.getSystemProperty("persist.sys.identifierid");
        // Example: supported set to 0 and id set to 1 returns true here, because a 1 is checked
        // before any 0.
        if (resolveFlag(sysSupported, sysId, false)) {
            return true;
        }
        // A 0 in either property answers no without asking the PackageManager.
        if ("0".equals(sysSupported) || "0".equals(sysId)) {
            return false;
        }
        try {
            PackageManager packageManager = this.context.getPackageManager();
            if (packageManager.resolveContentProvider("com.vivo.vms.IdProvider", 0) == null) {
                providerFound = false;
            }
        } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
            providerFound = false;
        }
        // At this point neither property is 0 or 1, for example both are empty, so the result is
        // just whether the provider resolved.
        return resolveFlag(sysSupported, sysId, providerFound);
    }

    @Override 
    public void doGet(IGetter iGetter) {
        if (this.context == null || iGetter == null) {
            return;
        }
        String[] uris;
        if (!TextUtils.isEmpty(this.packageName)) {
            // With package com.example.app, the first URI ends in
            // IdentifierId/OAID_com.example.app. The generic OAID path and the bare IdentifierId
            // path follow it.
            uris = new String[]{MiscUtils.concatStrings("content://com.vivo.vms.IdProvider/IdentifierId/OAID_", this.packageName), "content://com.vivo.vms.IdProvider/IdentifierId/OAID", "content://com.vivo.vms.IdProvider/IdentifierId"};
        } else {
            uris = new String[]{"content://com.vivo.vms.IdProvider/IdentifierId/OAID", "content://com.vivo.vms.IdProvider/IdentifierId"};
        }
        // Only the latest failure is kept; earlier ones are overwritten.
        Throwable lastError = null;
        for (String uri : uris) {
            try {
                String oaid = queryOaid(uri);
                // A null result, meaning no cursor, no row or no non-empty column, moves on to the
                // next URI without recording an error.
                if (oaid != null) {
                    iGetter.onOAIDGetComplete(oaid);
                    return;
                }
            } catch (Throwable e) {
                lastError = e;
                ErrorReporter.rethrowIfFatal(lastError);
            }
        }
        // If every URI ran without throwing, lastError is null and the message ends in unknown.
        if (lastError instanceof Exception) {
            iGetter.onOAIDGetError((Exception) lastError);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Vivo OAID query failed: ");
        sb.append(lastError != null ? lastError.getMessage() : "unknown");
        iGetter.onOAIDGetError(new OAIDException(sb.toString()));
    }

    // "1" in either property forces support on, "0" forces it off, otherwise the fallback decides
    public static boolean resolveFlag(String sysSupported, String sysId, boolean fallback) {
        return "1".equals(sysSupported) || "1".equals(sysId) ? true : ("0".equals(sysSupported) || "0".equals(sysId)) ? false : fallback;
    }

    public final String queryOaid(String uriString) {
        Uri uri = Uri.parse(uriString);
        // Plain query with no projection, selection or sort order.
        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        String oaid = null;
        try {
            if (cursor.moveToFirst()) {
                // Columns are tried in VIVO_KEYS order. A missing or empty column moves on to the
                // next key, and the first non-empty value ends the search.
                for (String key : VIVO_KEYS) {
                    int columnIndex = cursor.getColumnIndex(key);
                    if (columnIndex >= 0) {
                        String value = cursor.getString(columnIndex);
                        if (value != null && value.length() > 0) {
                            // This sentinel value throws instead of being returned. The loop in
                            // doGet records it as lastError and goes on to the next URI.
                            if ("0000000000000000000000000000000000000000000000000000000000000000".equals(value)) {
                                throw new OAIDException("Vivo OAID is limited by user");
                            }
                            oaid = value;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Closes the cursor, attaches any close failure as suppressed, then rethrows the
            // original.
            try {
                cursor.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        cursor.close();
        return oaid;
    }
}
