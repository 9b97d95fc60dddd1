/*
 * Reads an identifier from the HeyTap OpenID service. doGet binds to that package's
 * IdentifyService with an explicit intent and gives the callback to OaidServiceConnection together
 * with a CallbackAdapter that wraps this provider. getOaidFromBinder takes a connected binder,
 * computes a lowercase hex SHA-1 of this app's first signing certificate, and asks IOpenID for the
 * "OUID" value using the package name and that hash. The hash is cached in a volatile field under
 * double-checked locking and reused once computed. supported only checks whether the OpenID
 * package is installed.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.garrilix.fingerprint.oaid.aidl.heytap.IOpenID;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * OAID provider backed by the HeyTap OpenID service
 */
public class HeytapOaidProvider2 implements IOAID {

    /**
     * Lookup table for the hex encoding in getOaidFromBinder; each digest byte becomes two
     * lowercase characters.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Cached hex SHA-1 of the signing certificate; volatile so the unlocked first read in
     * getOaidFromBinder sees a string fully published by another thread.
     */
    public volatile String signatureHash;

    public final Context context;

    public HeytapOaidProvider2(Context ctx) { this.context = ErrorReporter.getAppContext(ctx); }



    @Override
    public void doGet(IGetter callback) {
        Context context = this.context;
        // A null context or callback makes doGet a silent no-op, and nothing reports it to the
        // caller.
        if (context != null && callback != null) {
            Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            OaidServiceConnection.bind(context, intent, callback, new CallbackAdapter(this, 19));
        }
    }

    @Override
    public boolean supported() {
        Context context = this.context;
        if (context == null) {
            return false;
        }
        // Any failure of the package lookup, NameNotFoundException included, counts as unsupported
        // unless rethrowIfFatal rethrows it.
        try {
            return context.getPackageManager().getPackageInfo("com.heytap.openid", 0) != null;
        } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
            return false;
        }
    }

    public String queryOpenId(IBinder binder, String packageName, String signature) throws RemoteException {
        IOpenID iOpenID = IOpenID.Stub.asInterface(binder);
        // A binder that yields no IOpenID fails with OAIDException instead of returning null.
        if (iOpenID == null) {
            throw new OAIDException("IOpenID is null");
        }
        // "OUID" selects which identifier the service returns; the caller's package name and
        // certificate hash go with it.
        return iOpenID.getSerID(packageName, signature, "OUID");
    }

    /**
     * The first read skips the lock once the hash is cached; the second read inside the lock stops
     * two threads from both computing it. If hashing throws, the field stays null and the next
     * call tries again.
     */
    public final String getOaidFromBinder(IBinder binder) {
        try {
            String packageName = this.context.getPackageName();
            String cachedSignature = this.signatureHash;
            if (cachedSignature == null) {
                // Locked section
                synchronized (this) {
                    cachedSignature = this.signatureHash;
                    if (cachedSignature == null) {
                        Signature[] signatures = this.getSigningSignatures(packageName);
                        // Only the first signer is hashed; getSigningSignatures either returns a
                        // non-empty array or throws, so index 0 exists.
                        Signature mainSig = signatures[0];
                        byte[] bytes = mainSig.toByteArray();
                        byte[] sha1Digest = null;
                        try {
                            // Get a SHA-1 digest from the signature
                            MessageDigest digest = MessageDigest.getInstance("SHA1");
                            sha1Digest = digest.digest(bytes);
                            // Transform the digest in a String
                            char[] chars = new char[sha1Digest.length * 2];
                            for (int i = 0; i < sha1Digest.length; ++i) {
                                byte b = sha1Digest[i];
                                // Masking with 255 before the unsigned shift keeps negative bytes
                                // in range; for example byte 0xA3 (-93) gives 163, so 'a' for the
                                // high nibble and '3' for the low one.
                                chars[i * 2] = HEX_DIGITS[((b & 255) >>> 4)];
                                chars[i * 2 + 1] = HEX_DIGITS[b & 15];
                            }
                            this.signatureHash = new String(chars);
                        } finally {
                            // Wipe the byte arrays
                            Arrays.fill(bytes, (byte)0);
                            if (sha1Digest != null) {
                                Arrays.fill(sha1Digest, (byte)0);
                            }
                        }
                        cachedSignature = this.signatureHash;
                    }
                }
            }
            return this.queryOpenId(binder, packageName, cachedSignature);
        } catch (Throwable e) {
            // Any Throwable, checked ones such as RemoteException included, leaves unchanged
            // through rethrowUnchecked, so this method needs no throws clause.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Prefers the signing-certificate API and falls back to the legacy signatures field. An error
     * in the first path, unless rethrowIfFatal rethrows it, also drops to the fallback.
     */
    public final Signature[] getSigningSignatures(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.context.getPackageManager();
        Signature[] signatures = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 134217728); // 0x8000000 for GET_SIGNING_CERTIFICATES
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                signatures = signingInfo.getApkContentsSigners();
                // With no current signers, the certificate history is used instead.
                if (signatures == null || signatures.length <= 0) {
                    Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
                    signatures = signingCertificateHistory;
                    if (signingCertificateHistory != null && signingCertificateHistory.length != 0) {
                        // The history is cloned before reversing so the array inside SigningInfo
                        // is left untouched; for example [A, B, C] becomes [C, B, A], so the
                        // caller's index 0 is the last history entry.
                        Signature[] clonedSignatures = (Signature[])signingCertificateHistory.clone();
                        // Reverse the certificate history order
                        int i = 0;
                        for (int j = clonedSignatures.length - 1; i < j; j--) {
                            Signature temp = clonedSignatures[i];
                            clonedSignatures[i] = clonedSignatures[j];
                            clonedSignatures[j] = temp;
                            i++;
                        }
                        signatures = clonedSignatures;
                    }
                }
            }
            if (signatures != null && signatures.length > 0) {
                return signatures;
            }
        } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
        }
        // A missing package here throws NameNotFoundException to the caller, and an empty result
        // throws OAIDException.
        PackageInfo fallbackInfo = packageManager.getPackageInfo(packageName, 64); // 0x40 for GET_SIGNATURES
        Signature[] fallbackSignatures = fallbackInfo.signatures;
        if (fallbackSignatures == null || fallbackSignatures.length == 0) {
            throw new OAIDException(MiscUtils.concatStrings("No app signatures found for ", packageName));
        }
        return fallbackSignatures;
    }

    /**
     * The unchecked cast to the inferred type parameter lets a checked Throwable escape without
     * wrapping; the RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
