package com.prilarix.sdk.core;

import android.content.Context;

import com.prilarix.sdk.StringFog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.core.AndroidUtils;

public class PlatformBridge {
    private static volatile File sAllowedLibsDir = null;

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getSignatureSha256(Context context) {
        String[] signatures = AndroidUtils.getAppSignatures(context);
        return signatures.length == 0 ? "" : signatures[0];
    }

    public static String[] getSignatureSha256s(Context context) {
        return AndroidUtils.getAppSignatures(context);
    }

    public static boolean isReviewEnvironment(Context context) {
        return false;
    }

    public static long getAppVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .getLongVersionCode();
        } catch (Exception ignored) {
            return -1;
        }
    }

    public static byte[][] getSystemCaCerts() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
            );
            trustManagerFactory.init((KeyStore) null);

            X509TrustManager trustManager = null;
            for (final TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                return new byte[0][];
            }

            X509Certificate[] certificates = trustManager.getAcceptedIssuers();
            byte[][] encoded = new byte[certificates.length][];
            for (int i = 0; i < certificates.length; i++) {
                encoded[i] = certificates[i].getEncoded();
            }
            return encoded;
        } catch (Exception ignored) {
            return new byte[0][];
        }
    }

    public static String getCacheDir(final Context context) {
        final File base = context.getFilesDir();
        if (base == null) {
            return "";
        }
        try {
            sAllowedLibsDir = new File(base, StringFog.decrypt(new byte[]{}, new byte[]{})).getCanonicalFile();
            return base.getCanonicalPath();
        } catch (Exception ignored) {
            sAllowedLibsDir = null;
            return "";
        }
    }

    public static boolean writeCacheFile(final String filePath, final byte[] data) {
        if (filePath == null || data == null) {
            return false;
        }

        File temporary = null;
        try {
            final File allowedDir = sAllowedLibsDir;
            if (allowedDir == null) {
                return false;
            }

            if (!allowedDir.exists() && !allowedDir.mkdirs() && !allowedDir.isDirectory()) {
                return false;
            }

            final File requestedFile = new File(filePath);
            final File requestedParent = requestedFile.getParentFile();
            if (requestedParent == null) {
                return false;
            }

            final File canonicalParent = requestedParent.getCanonicalFile();
            final boolean rootSecretFile = canonicalParent.equals(allowedDir);
            final File canonicalGrandParent = canonicalParent.getParentFile();
            final boolean versionSecretDirectory =
                    canonicalGrandParent != null
                            && canonicalGrandParent.equals(allowedDir)
                            && isAsciiDigits(canonicalParent.getName());
            if (!rootSecretFile && !versionSecretDirectory) {
                return false;
            }

            if (!canonicalParent.exists() && !canonicalParent.mkdir() && !canonicalParent.isDirectory()) {
                return false;
            }
            if (!canonicalParent.isDirectory()) {
                return false;
            }

            final File target = new File(canonicalParent, requestedFile.getName()).getCanonicalFile();
            if (!canonicalParent.equals(target.getParentFile())) {
                return false;
            }

            temporary = File.createTempFile(
                    target.getName() + StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    canonicalParent
            );

            try (final FileOutputStream output = new FileOutputStream(temporary)) {
                output.write(data);
                output.flush();
                output.getFD().sync();
            }

            temporary.setReadable(false, false);
            temporary.setWritable(false, false);
            temporary.setExecutable(false, false);
            if (!temporary.setReadable(true, true) || !temporary.setWritable(true, true)) {
                return false;
            }

            android.system.Os.rename(
                    temporary.getAbsolutePath(),
                    target.getAbsolutePath()
            );
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            if (temporary != null && temporary.exists()) {
                //noinspection ResultOfMethodCallIgnored
                temporary.delete();
            }
        }
    }

    private static boolean isAsciiDigits(final String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            final char character = value.charAt(i);
            if (character < '0' || character > '9') {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public static void onLicenseResult(int code, String msg) {
    }
}
