/*
 * Finds a channel string for the installed package by reading the APK file at its sourceDir. It
 * first takes three ID-keyed entries from the APK signing block. If the first two are empty, it
 * falls back to a length-prefixed UTF-8 value at the end of the file. Results are cached in the
 * static parts array behind the volatile loaded flag, so the file work runs only while loaded is
 * false. Separate DESede/CBC encrypt and decrypt helpers return null on any failure.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class ApkChannelUtil {
    /**
     * Slots 0 and 1 hold the candidate channel values, tried in that order by readChannelFromApk.
     * Slot 2 has two characters cut from each end. The array starts as three nulls until the first
     * load replaces or fills it.
     */
    public static String[] parts = new String[3];

    /**
     * Mode 2 is Cipher.DECRYPT_MODE. The key bytes come from sequence in the platform default
     * charset, and the IV comes from AppUtils.generateIv for this cipher and phrase. Any
     * exception, such as a bad key length or bad padding, is swallowed, so callers get null and
     * must check for it.
     */
    public static byte[] decrypt(String sequence, byte[] bytes, String phrase) {
        byte[] bytes2 = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(sequence.getBytes(), "DESede");
            Cipher instance = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            instance.init(2, secretKeySpec, new IvParameterSpec(AppUtils.generateIv(instance, phrase)));
            bytes2 = instance.doFinal(bytes);
        } catch (Exception unused) {
        }
        return bytes2;
    }

    /**
     * Returns parts[0] if it is non-empty, else parts[1], else "". The file is parsed only on a
     * call that finds loaded false.
     */
    public static String readChannelFromApk(Context context) {
        if (!loaded) {
            // IDs of the entries read from the APK signing block
            int[] iArr = {-1721342362, 1903654775, 1903654776};
            String str5 = null;
            try {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    str5 = applicationInfo.sourceDir;
                }
            } catch (Throwable th) {
            }
            // With no source path, all three slots become "", and loaded is still set below, so
            // later calls return "" without retrying.
            if (TextUtils.isEmpty(str5)) {
                parts = new String[]{"", "", ""};
            } else {
                File file = new File(str5);
                Map<Integer, ByteBuffer> map = null;
                try {
                    FileChannel fileChannel = null;
                    RandomAccessFile randomAccessFile = null;
                    try {
                        randomAccessFile = new RandomAccessFile(file, "r");
                        fileChannel = randomAccessFile.getChannel();
                        // readFooter reads the signing block from the channel, and parseBlocks
                        // maps entry IDs to buffers. An IOException or SignatureNotFoundException
                        // leaves map null, and the inner finally closes both handles before the
                        // outer catch runs.
                        map = JsonSerializer3.parseBlocks(JsonSerializer3.readFooter(fileChannel).data);
                    } catch (IOException e) {
                    } finally {
                        try {
                            if (fileChannel != null) {
                                fileChannel.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (randomAccessFile != null) {
                                randomAccessFile.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } catch (SignatureNotFoundException e) {
                }
                byte[][] bArr;
                if (map != null) {
                    bArr = new byte[3][];
                    for (int i = 0; i < 3; i++) {
                        ByteBuffer byteBuffer = map.get(Integer.valueOf(iArr[i]));
                        if (byteBuffer != null) {
                            byte[] array = byteBuffer.array();
                            int arrayOffset = byteBuffer.arrayOffset();
                            // Copies only position to limit, shifted by arrayOffset, because the
                            // buffer may be a view into a larger backing array.
                            bArr[i] = Arrays.copyOfRange(array, arrayOffset + byteBuffer.position(), arrayOffset + byteBuffer.limit());
                        }
                    }
                } else {
                    bArr = null;
                }
                String[] strArr;
                if (bArr != null) {
                    strArr = new String[3];
                    // An absent entry becomes "", so the isEmpty checks below treat it as missing.
                    // An encoding failure stops the loop and leaves the later slots null.
                    for (int i2 = 0; i2 < 3; i2++) {
                        try {
                            if (bArr[i2] != null) {
                                strArr[i2] = new String(bArr[i2], "UTF-8");
                            } else {
                                strArr[i2] = "";
                            }
                        } catch (UnsupportedEncodingException e9) {
                            break;
                        }
                    }
                } else {
                    strArr = null;
                }
                // If the signing block could not be read, the earlier parts array is kept; on a
                // first load that is three nulls.
                if (strArr == null) {
                    strArr = parts;
                }
                parts = strArr;
                if (parts.length >= 2 && TextUtils.isEmpty(parts[0]) && TextUtils.isEmpty(parts[1])) {
                    // Fallback: a length-prefixed value stored before an 8-byte marker at the end of the file
                    String str4 = null;
                    RandomAccessFile randomAccessFile3 = null;
                    try {
                        randomAccessFile3 = new RandomAccessFile(file, "r");
                        long length = randomAccessFile3.length();
                        byte[] bArr2 = new byte[8];
                        // Layout read backward from the end: value bytes, then a 2-byte
                        // little-endian length, then the 8-byte marker. For a 100-byte file with
                        // length 5, the marker starts at 92, the length at 90 and the value at 85.
                        long markerOffset = length - 8;
                        randomAccessFile3.seek(markerOffset);
                        randomAccessFile3.readFully(bArr2);
                        if (!AppUtils.matchesMagic(bArr2)) {
                            str4 = "";
                        } else {
                            long lengthOffset = markerOffset - 2L;
                            randomAccessFile3.seek(lengthOffset);
                            short littleEndianShort = AppUtils.readLittleEndianShort(randomAccessFile3);
                            // A zero length, or a negative short (stored values above 32767 read
                            // as negative), means there is no value.
                            if (littleEndianShort <= 0) {
                                str4 = "";
                            } else {
                                randomAccessFile3.seek(lengthOffset - littleEndianShort);
                                byte[] bArr3 = new byte[littleEndianShort];
                                randomAccessFile3.readFully(bArr3);
                                str4 = new String(bArr3, "UTF-8");
                            }
                        }
                    } catch (Exception e10) {
                    } finally {
                        if (randomAccessFile3 != null) {
                            try {
                                randomAccessFile3.close();
                            } catch (IOException e14) {
                            }
                        }
                    }
                    // Only slot 0 is written here, so slot 1 stays empty after the fallback.
                    parts[0] = str4 == null ? "" : str4;
                }
                if (parts.length >= 3 && !TextUtils.isEmpty(parts[2])) {
                    int length222 = parts[2].length();
                    // For example, "ab1234cd" (8 characters) becomes "1234"; values of 4
                    // characters or fewer are blanked.
                    if (length222 > 4) {
                        parts[2] = parts[2].substring(2, length222 - 2);
                    } else {
                        parts[2] = "";
                    }
                }
            }
            // Set only after parts is fully written, so a reader that sees true through the
            // volatile read also sees those writes.
            loaded = true;
        }
        if (!TextUtils.isEmpty(parts[0])) {
            return parts[0];
        }
        if (!TextUtils.isEmpty(parts[1])) {
            return parts[1];
        }
        return "";
    }

    public static byte[] encrypt(String sequence, byte[] bytes, String phrase) {
        byte[] bytes2 = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(sequence.getBytes(), "DESede");
            Cipher instance = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. Key, IV and null-on-failure handling work as in
            // decrypt.
            instance.init(1, secretKeySpec, new IvParameterSpec(AppUtils.generateIv(instance, phrase)));
            bytes2 = instance.doFinal(bytes);
        } catch (Exception unused) {
        }
        return bytes2;
    }

    public static volatile boolean loaded;
    public static final PictureImageEngine engine = new PictureImageEngine();
}
