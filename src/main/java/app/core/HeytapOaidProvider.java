/*
 * Implements IOAID by binding to an identity service in another package and reading an ID string
 * through a raw binder transaction. supported() checks that the service package is installed.
 * doGet builds an explicit intent and hands it, with the getter and a CallbackAdapter over this
 * object, to OaidServiceConnection2. getOuid computes the app's SHA1 certificate fingerprint once,
 * caches it, and passes it with the package name to readOuid. readOuid writes the interface token,
 * both strings and the key "OUID" into a Parcel, then reads back the reply string.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HeytapOaidProvider implements IOAID {
    public final Context context;
    /**
     * Lower-case hex SHA1 of the first signer certificate. It stays null until the first getOuid
     * call computes it, and is reused after that.
     */
    public String appSignatureHash;

    public HeytapOaidProvider(Context context) {
        this.context = DeviceUtils.toApplicationContext(context);
    }

    @Override
    public boolean supported() {
        // With a null context, supported() returns false and doGet does nothing.
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            Object info = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            return info != null;
        } catch (Throwable throwable) {
            OAIDLog.print(throwable);
        }
        return false;
    }

    @Override
    public void doGet(final IGetter getter) {
        if (context == null || getter == null) {
            return;
        }
        final Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        final CallbackAdapter callback = new CallbackAdapter(this, 11);
        OaidServiceConnection2 conn = new OaidServiceConnection2(context, getter, callback);
        // Nothing is returned here; any result reaches the getter through the connection.
        conn.bindOaidService(intent);
    }

    public String readOuid(IBinder binder, String packageName, String signHs256Base64) throws RemoteException {
        RemoteInterface2 proxy;
        if (binder == null) {
            proxy = null;
        } else {
            // A local interface is used only when it is a RemoteInterface2. Otherwise, including
            // when there is none, the binder is wrapped in a RemoteBinderProxy.
            IInterface iInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (!(iInterface instanceof RemoteInterface2) || iInterface == null) {
                proxy = new RemoteBinderProxy(binder);
            } else {
                proxy = (RemoteInterface2) iInterface;
            }
        }
        if (proxy == null) {
            throw new OAIDException("IOpenID is null");
        }
        RemoteBinderProxy wrapper = (RemoteBinderProxy) proxy;
        // Both parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signHs256Base64);
            data.writeString("OUID");
            // Transaction code 1 with flags 0, which makes a blocking call that waits for the
            // reply.
            wrapper.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote, before the result string is read.
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public final String getOuid(IBinder binder) throws PackageManager.NameNotFoundException, RemoteException, NoSuchAlgorithmException {
        Context context = this.context;
        String packageName = context.getPackageName();
        // Only the first call computes the fingerprint; later calls go straight to readOuid.
        if (appSignatureHash == null) {
            Signature[] signature = {};

            PackageManager packageManager = context.getPackageManager();
            // Read signer certificate fingerprint from package info.
            try {
                // Modern signing API
                PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = pkgInfo.signingInfo;
                if (signingInfo != null) {
                    Signature[] signs = signingInfo.getApkContentsSigners();
                    if (signs == null || signs.length <= 0) {
                        // When there are no current signers, the certificate history is used
                        // instead, reversed on a copy so that its last entry ends up at index 0.
                        signs = signingInfo.getSigningCertificateHistory();
                        if (signs == null || signs.length == 0) {
                            signs = signature;
                        } else {
                            signs = signs.clone();
                            int l = signs.length - 1;
                            // Swaps from both ends toward the middle. For [A, B, C], l starts at
                            // 2, A and C are swapped, and the loop stops when i and l are both 1,
                            // giving [C, B, A].
                            for (int i = 0; i < l; ) {
                                Signature tmp = signs[i];
                                signs[i] = signs[l];
                                signs[l] = tmp;
                                i++;
                                l--;
                            }
                        }
                    }
                    if (signs != null && signs.length > 0) {
                        signature = signs;
                    }
                }
            } catch (Throwable t) {
                // Any Throwable from the newer API is logged, and the code falls through to the
                // legacy path with signature still empty.
                OAIDLog.print("Modern signing API unavailable, fallback to legacy: ", t.getClass().getSimpleName());
            }
            // Fallback: legacy API
            if (signature == null || signature.length == 0) {
                // An absent package throws NameNotFoundException out of getOuid, and an empty
                // result throws OAIDException.
                PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signature = pkgInfo.signatures;
                if (signature == null || signature.length == 0) {
                    throw new OAIDException(MiscUtils.concatStrings("No app signatures found for ", packageName));
                }
            }
            // Only the first certificate is hashed.
            byte[] bytes = signature[0].toByteArray();
            byte[] fingerprint = MessageDigest.getInstance("SHA1").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : fingerprint) {
                // OR with 0x100 forces three hex digits, so substring(1, 3) keeps two digits
                // including any leading zero. For example, byte 0x0A becomes 0x10A, which is
                // "10a", which becomes "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            appSignatureHash = sb.toString();
        }
        return readOuid(binder, packageName, appSignatureHash);
    }
}
