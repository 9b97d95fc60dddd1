/*
 * Bundles independent static helpers: pixel conversion, a persisted counter, AES/CBC encryption
 * and decryption, gzip compression, an HTTPS POST that reports through a ResultListener, zip
 * extraction, SHA-1 hex digests, zoom-level validation, and the choice of an IOAID implementation
 * for the running device. The methods keep no shared mutable state in this class. The only shared
 * data are the constant HMS_PACKAGES, which createOaidService scans, and the counters that
 * incrementCounter persists through InputValidator. No method depends on another having been
 * called first.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ads.convert.flat.g.b;
import com.mivato.oaid.IOAID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

/**
 * Abstract and holding only static members, so callers use it as a namespace rather than an
 * instance.
 */
public abstract class HttpClient {

    /**
     * Multiplies by the system display density and adds 0.5 before truncating, which rounds half
     * up for positive input: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Package names tried in order by createOaidService when it looks for an installed app that
     * answers the OPENIDS_SERVICE intent.
     */
    public static final String[] HMS_PACKAGES = {
            "com.huawei.hwid",
            "com.huawei.hwid.tv",
            "com.huawei.hms",
            "com.huawei.hwid.lite",
            "com.huawei.hms.core"
    };

    /**
     * Synchronized on the class, so two threads in this process cannot both read the same stored
     * value and write back the same increment.
     */
    public static synchronized long incrementCounter(Context context, String counterName) {
        long value = 0;
        try {
            // A missing or empty stored value leaves value at 0. A value that does not parse as a
            // long throws, is swallowed, and also leaves 0, so the first call returns 1.
            String stored = InputValidator.getStoredValue(context, null, counterName, null);
            if (!TextUtils.isEmpty(stored)) {
                value = Long.parseLong(stored);
            }
        } catch (Throwable ignored) {

        }
        // Stored "41" becomes 42, which is both written back and returned.
        value++;
        try {
            // A failed write is ignored, so the returned number can run ahead of what is persisted
            // and repeat after the process restarts.
            InputValidator.putStoredValue(context, null, counterName, Long.toString(value));
        } catch (Throwable ignored) {

        }
        return value;
    }

    /**
     * Same 31-multiplier step as String.hashCode, letting callers fold several strings into one
     * int. Overflow wraps silently, and a null value throws NullPointerException.
     */
    public static int combineHash(int prev, String value) {
        return prev * 31 + value.hashCode();
    }

    /**
     * Encrypts with AES-128 in CBC mode with PKCS5 padding. The output is always a whole number of
     * 16-byte blocks, so 20 input bytes give 32.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) {
        AppUtils.requireNotEmpty(data, "data");
        AppUtils.requireNotEmpty(key, "key");

        // Only 16-byte keys pass, which fixes the key size at 128 bits.
        if (key.length != 16) {
            throw new RuntimeException("Invalid AES key length (must be 16 bytes)");
        }

        try {
            SecretKeySpec skey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // iv must be 16 bytes. A wrong length makes init throw, and like any other failure
            // here it is rethrown as RuntimeException("encrypt fail!").
            IvParameterSpec ivPS = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, skey, ivPS);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException("encrypt fail!", e);
        }
    }

    /**
     * Inflates a complete gzip byte array in memory. Input without a valid gzip header fails in
     * the GZIPInputStream constructor with an IOException that reaches the caller.
     */
    public static byte[] gzipDecompress(byte[] src) throws IOException {
        ByteArrayInputStream in = null;
        GZIPInputStream gzip = null;
        ByteArrayOutputStream out = null;
        try {
            in = new ByteArrayInputStream(src);
            gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[4096];
            out = new ByteArrayOutputStream();
            // Reads up to 4096 bytes per pass until read returns -1, so the output grows to the
            // full decompressed size.
            while (true) {
                int l = gzip.read(buffer, 0, buffer.length);
                if (l == -1) {
                    break;
                }
                out.write(buffer, 0, l);
            }
            out.flush();
            return out.toByteArray();
        } finally {
            // Each close sits in its own try so one failure cannot skip the others. That includes
            // the NullPointerException thrown when a stream was never created because construction
            // failed earlier.
            try {
                out.close();
            } catch (Exception e) {

            }
            try {
                gzip.close();
            } catch (Exception e) {
            }
            try {
                in.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Sends inputText as a POST body and reports the outcome through listener. A 200 response goes
     * to onMessage as UTF-8 text, and every other outcome calls onComplete. If onMessage itself
     * throws, the catch below also calls onComplete.
     */
    public static void httpPost(Network network, final String interfaceUrl, final String inputText, final ResultListener listener) {
        if (interfaceUrl == null) {
            listener.onComplete();
            return;
        }
        HttpsURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            URLConnection urlConnection = null;
            // A non-null network binds the connection to that network, for example a specific
            // cellular or Wi-Fi link. Otherwise the process default route is used.
            if (network != null) {
                URL url = new URL(interfaceUrl);
                urlConnection = network.openConnection(url);
            } else {
                urlConnection = new URL(interfaceUrl).openConnection();
            }
            // The cast assumes an https URL. An http URL yields a different connection type, so
            // the cast throws and the catch calls onComplete.
            conn = (HttpsURLConnection) urlConnection;
            if (conn == null) {
                listener.onComplete();
                return;
            }
            conn.setRequestMethod("POST");
            // Connect and read each time out after 10 seconds, which also ends up in onComplete.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.setDefaultUseCaches(false);

            // A body is written only when inputText is non-null. A null inputText sends a POST
            // with no output stream opened.
            if (inputText != null) {
                conn.setDoOutput(true);
                out = conn.getOutputStream();
                out.write(inputText.getBytes());
                out.flush();
            }
            conn.connect();
            // Any status other than 200, including other 2xx codes, is treated as failure and the
            // body is not read.
            if (conn.getResponseCode() == 200) {
                in = conn.getInputStream();
                byte[] data = new byte[2048];
                int len;
                // Collect all bytes first so multi-byte characters are not split between reads
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Stops once read returns -1 at end of stream. The 2048-byte buffer is never
                // empty, so a return of 0 does not occur.
                while ((len = in.read(data)) > 0) {
                    body.write(data, 0, len);
                }
                listener.onMessage(new String(body.toByteArray(), StandardCharsets.UTF_8));
            } else {
                listener.onComplete();
            }
        } catch (Throwable throwable) {
            listener.onComplete();
        } finally {
            // Disconnect comes first. A failure closing a stream afterwards is rethrown unchecked
            // and propagates out of httpPost after the listener has already been called.
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Extracts every entry of the zip at zipPath under destPath, creating missing directories and
     * overwriting existing files with the same names.
     */
    public static void unzip(String zipPath, String destPath) throws IOException {
        File destDir = new File(destPath);
        // The destination directory is created when absent. Failing to create it throws before the
        // archive is opened.
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException(MiscUtils.concatStrings("Failed to create destination directory: ", destPath));
        }

        try (FileInputStream fis = new FileInputStream(zipPath);
             ZipInputStream zis = new ZipInputStream(fis)) {

            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names are taken as paths relative to destDir, so "a/b.txt" lands at
                // destDir/a/b.txt.
                File newFile = new File(destDir, entry.getName());

                // Rejects any entry whose canonical path is not strictly inside destDir, such as
                // "../x". Because a trailing separator is required, an entry resolving to destDir
                // itself, like "./", is rejected too.
                if (!newFile.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry is trying to escape the target directory: " + entry.getName());
                }

                if (entry.isDirectory()) {
                    if (!newFile.isDirectory() && !newFile.mkdirs()) {
                        throw new IOException("Failed to create directory: " + newFile.getAbsolutePath());
                    }
                } else {
                    // Parent directories are created even when the archive lists no directory
                    // entries for them. The parent is never null here because the path was checked
                    // to lie inside destDir.
                    File parent = newFile.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create parent directory: " + parent.getAbsolutePath());
                    }

                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // zis.read returns data only for the current entry and -1 at its end, so
                        // each file receives exactly its own bytes.
                        while ((length = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, length);
                        }
                    }
                }
                zis.closeEntry();
            }
        }
    }

    /**
     * Decrypts AES-128/CBC/PKCS5 data with the key bytes doubling as the IV. Output therefore
     * matches only data that aesEncrypt produced with iv equal to key. Any failure, including bad
     * padding, becomes RuntimeException("decrypt fail!").
     */
    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        AppUtils.requireNotEmpty(data, "data");
        AppUtils.requireNotEmpty(key, "key");

        if (key.length != 16) {
            throw new RuntimeException("Invalid AES key length (must be 16 bytes)");
        }
        try {
            SecretKeySpec skey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivPS = new IvParameterSpec(key);
            cipher.init(Cipher.DECRYPT_MODE, skey, ivPS);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException("decrypt fail!", e);
        }
    }

    /**
     * Requires strictly increasing values. For 1, 1, 3 the first check throws the minimum-zoom
     * message, and for 1, 3, 3 the second check throws the maximum-zoom message.
     */
    public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * Compresses a byte array in memory into a complete gzip stream with header, deflate data and
     * trailer.
     */
    public static byte[] gzipCompress(byte[] src) throws IOException {
        ByteArrayInputStream in = null;
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream out = null;
        try {
            in = new ByteArrayInputStream(src);
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            byte[] buffer = new byte[4096];
            int n = 0;
            while (true) {
                n = in.read(buffer);
                if (n == -1) {
                    break;
                }
                gzip.write(buffer, 0, n);
            }
            gzip.flush();
            // finish writes the remaining compressed data and the gzip trailer into out. Without
            // it, toByteArray would return a truncated stream.
            gzip.finish();
            return out.toByteArray();
        } finally {
            // Closing in any order is harmless here because out is already read. Each close is
            // guarded so that a null or failing stream does not hide the return value.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as 40 lowercase hex characters. Null or empty input
     * returns null, and so does any exception.
     */
    public static String sha1Hex(String input) {
        try {
            if (TextUtils.isEmpty(input)) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(input.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // %02x on a byte prints its unsigned value, so -1 becomes "ff", and each byte
                // always contributes exactly two characters.
                hexString.append(String.format("%02x", digest[i]));
            }
            return hexString.toString();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Picks an IOAID implementation for the device. Two ROM families get a fixed provider without
     * checking support, and the others are probed one vendor at a time. Only a probe whose
     * supported() returns true is accepted. When every probe fails and no OPENIDS_SERVICE handler
     * exists, the result is a VendorOaidGetter carrying a vendor label.
     */
    public static IOAID createOaidService(Context context) {
        if (context == null) {
            // A null context still yields an object, so callers never get null from this method.
            return new VendorOaidGetter("invalid-context");
        }
        Context appContext = ErrorReporter.getAppContext(context);
        // For this branch and the final else, supported() is called but its result is ignored, and
        // the provider is returned either way.
        if (RomDetector.isHonor() && !RomDetector.isHuawei()) {
            HonorOaidProvider honorProvider = new HonorOaidProvider(appContext);
            honorProvider.supported();
            return honorProvider;
        } else if (!RomDetector.isHuawei() && !RomDetector.isHonor() && !RomDetector.isHarmonyOs() && TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.version.emui")) && TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.version.magic"))) {
            String brand;
            // A match here returns HuaweiOaidProvider2 without probing supported().
            if (RomDetector.isHuaweiDerivative()) {
                HuaweiOaidProvider2 huaweiProvider = new HuaweiOaidProvider2(appContext);
                brand = Build.BRAND;
                return huaweiProvider;
            } else {
                // Three signals route to XiaomiOaidImpl: the RomDetector check, a BLACKSHARK
                // manufacturer or brand, or a non-empty ro.miui.ui.version.name property.
                if (RomDetector.isXiaomi() || Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK") || !TextUtils.isEmpty(RomDetector.getSystemProperty("ro.miui.ui.version.name"))) {
                    XiaomiOaidImpl miuiProvider = new XiaomiOaidImpl(appContext);
                    if (miuiProvider.supported()) {
                        return miuiProvider;
                    }
                }

                if (RomDetector.isVivo()) {
                    VivoOaidGetter vivoProvider = new VivoOaidGetter(appContext);
                    if (vivoProvider.supported()) {
                        return vivoProvider;
                    }
                }

                // Devices that pass isOppo get two candidates in turn, OplusIdGetter and then
                // HeytapOaidProvider2, before moving on.
                if (RomDetector.isOppo()) {
                    OplusIdGetter oppoProvider = new OplusIdGetter(appContext);
                    if (oppoProvider.supported()) {
                        brand = Build.BRAND;
                        return oppoProvider;
                    }

                    HeytapOaidProvider2 heytapProvider = new HeytapOaidProvider2(appContext);
                    if (heytapProvider.supported()) {
                        brand = Build.BRAND;
                        return heytapProvider;
                    }
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
                    // The int passed to VendorOaidProvider and VendorOaidGetter selects which
                    // backend they use: 5 and 2 here, and 0 and 1 further down.
                    VendorOaidProvider samsungProvider = new VendorOaidProvider(appContext, 5);
                    if (samsungProvider.supported()) {
                        return samsungProvider;
                    }
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") || Build.MANUFACTURER.equalsIgnoreCase("MOTOROLA") || Build.BRAND.equalsIgnoreCase("MOTOROLA")) {
                    VendorOaidProvider lenovoProvider = new VendorOaidProvider(appContext, 2);
                    if (lenovoProvider.supported()) {
                        return lenovoProvider;
                    }
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS")) {
                    AsusOaidProvider asusProvider = new AsusOaidProvider(appContext);
                    if (asusProvider.supported()) {
                        return asusProvider;
                    }
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU")) {
                    VendorOaidGetter meizuProvider = new VendorOaidGetter(appContext, 0);
                    if (meizuProvider.supported()) {
                        return meizuProvider;
                    }
                }

                if (RomDetector.isNubia()) {
                    VendorOaidGetter nubiaProvider = new VendorOaidGetter(appContext, 1);
                    if (nubiaProvider.supported()) {
                        return nubiaProvider;
                    }
                }

                // The one-argument VendorOaidProvider constructor is used here instead of a
                // numbered one.
                if (RomDetector.isCoolpad()) {
                    VendorOaidProvider coolpadProvider = new VendorOaidProvider(appContext);
                    if (coolpadProvider.supported()) {
                        return coolpadProvider;
                    }
                }

                if (RomDetector.isZte()) {
                    MsaOaidSupplier zteProvider = new MsaOaidSupplier(appContext);
                    if (zteProvider.supported()) {
                        return zteProvider;
                    }

                    brand = Build.BRAND;
                }

                // A device passing isLetv gets no provider probe and continues to the service
                // lookup.
                if (RomDetector.isLetv()) {
                    brand = Build.BRAND;
                }

                if (RomDetector.is360Device()) {
                    QikuOaidProvider qikuProvider = new QikuOaidProvider(appContext);
                    if (qikuProvider.supported()) {
                        return qikuProvider;
                    }

                    brand = Build.BRAND;
                }

                // Either freeme system property being non-empty routes to FreemeOaidProvider.
                if (!TextUtils.isEmpty(RomDetector.getSystemProperty("ro.freeme.project_name")) || !TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.version.freeme"))) {
                    FreemeOaidProvider freemeProvider = new FreemeOaidProvider(appContext);
                    if (freemeProvider.supported()) {
                        return freemeProvider;
                    }

                    brand = Build.BRAND;
                }

                // Look for an installed HMS package that offers the OpenIDs service
                boolean hmsServiceFound = false;
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    // Each package in HMS_PACKAGES is tried in order, and the first one whose
                    // service resolves ends the search.
                    Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                    for (int i = 0; i < HMS_PACKAGES.length; ++i) {
                        intent.setPackage(HMS_PACKAGES[i]);
                        if (packageManager.resolveService(intent, 0) != null) {
                            hmsServiceFound = true;
                            break;
                        }
                    }

                    if (!hmsServiceFound) {
                        // Clearing the package lets any installed app that handles the action
                        // count as a match.
                        intent.setPackage(null);
                        if (packageManager.resolveService(intent, 0) != null) {
                            hmsServiceFound = true;
                        }
                    }
                } catch (Throwable e) {
                    // Lookup errors are not reported through the return value. ErrorReporter
                    // decides whether to rethrow them, and otherwise hmsServiceFound stays false.
                    ErrorReporter.rethrowIfFatal(e);
                }

                if (hmsServiceFound) {
                    brand = Build.BRAND;
                    // A resolved service returns HuaweiOaidProvider2 without a supported() check.
                    return new HuaweiOaidProvider2(appContext);
                } else {
                    // The label follows the same order of checks as the probes above, so the first
                    // matching vendor names the result. A device that matches none of the checks
                    // and has brand X gets "none:X".
                    String vendorName;
                    if (RomDetector.isHonor() && !RomDetector.isHuawei()) {
                        vendorName = "Honor";
                    } else if (!RomDetector.isHuawei() && !RomDetector.isHonor() && !RomDetector.isHarmonyOs() && TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.version.emui")) && TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.version.magic"))) {
                        if (RomDetector.isHuaweiDerivative()) {
                            vendorName = "HuaweiFamily:" + Build.BRAND;
                        } else if (!RomDetector.isXiaomi() && !Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") && !Build.BRAND.equalsIgnoreCase("BLACKSHARK") && TextUtils.isEmpty(RomDetector.getSystemProperty("ro.miui.ui.version.name"))) {
                            if (RomDetector.isVivo()) {
                                vendorName = "Vivo";
                            } else if (RomDetector.isOppo()) {
                                vendorName = MiscUtils.concatStrings("Oppo:", Build.BRAND);
                            } else if (!Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") && !Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
                                if (!Build.MANUFACTURER.equalsIgnoreCase("LENOVO") && !Build.BRAND.equalsIgnoreCase("LENOVO") && !Build.MANUFACTURER.equalsIgnoreCase("MOTOROLA") && !Build.BRAND.equalsIgnoreCase("MOTOROLA")) {
                                    if (!Build.MANUFACTURER.equalsIgnoreCase("ASUS") && !Build.BRAND.equalsIgnoreCase("ASUS")) {
                                        if (!Build.MANUFACTURER.equalsIgnoreCase("MEIZU") && !Build.BRAND.equalsIgnoreCase("MEIZU")) {
                                            if (RomDetector.isNubia()) {
                                                vendorName = "Nubia";
                                            } else if (RomDetector.isCoolpad()) {
                                                vendorName = "Coolpad";
                                            } else if (RomDetector.isZte()) {
                                                vendorName = MiscUtils.concatStrings("ZTE:", Build.BRAND);
                                            } else if (RomDetector.isLetv()) {
                                                vendorName = MiscUtils.concatStrings("LeTV:", Build.BRAND);
                                            } else if (RomDetector.is360Device()) {
                                                vendorName = MiscUtils.concatStrings("360:", Build.BRAND);
                                            } else if (TextUtils.isEmpty(RomDetector.getSystemProperty("ro.freeme.project_name")) && TextUtils.isEmpty(RomDetector.getSystemProperty("ro.build.version.freeme"))) {
                                                vendorName = MiscUtils.concatStrings("none:", Build.BRAND);
                                            } else {
                                                vendorName = MiscUtils.concatStrings("Freeme:", Build.BRAND);
                                            }
                                        } else {
                                            vendorName = "Meizu";
                                        }
                                    } else {
                                        vendorName = "Asus";
                                    }
                                } else {
                                    vendorName = "Lenovo";
                                }
                            } else {
                                vendorName = "Samsung";
                            }
                        } else {
                            vendorName = "Xiaomi";
                        }
                    } else {
                        vendorName = "Huawei";
                    }

                    // This one-argument VendorOaidGetter is the fallback carrying only the label,
                    // the same form used for a null context.
                    return new VendorOaidGetter(vendorName);
                }
            }
        } else {
            // Reached when any of the five ROM markers in the condition above is present.
            HuaweiOaidProvider2 huaweiProvider = new HuaweiOaidProvider2(appContext);
            huaweiProvider.supported();
            return huaweiProvider;
        }

    }
}
