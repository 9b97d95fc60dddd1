/*
 * Holds a package's PackageInfo, a minimum version code and an expected public key, and checks the
 * installed package against them. isVersionTooOld compares version codes, and
 * hasUnexpectedSignature compares each signing certificate's extracted key with the expected one.
 * fillOffsets reuses the same untyped fields as int arrays, so they must hold int[] values before
 * it runs and PackageInfo and String values before the other methods run.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.Serializable;

public final class PackageSignatureChecker {

    public Object packageInfo;

    public int minVersionCode;

    public Serializable expectedPublicKey;

    // Records each entry's start offset and decodes its table into its own 1080-int slot.
    public static void fillOffsets(PackageSignatureChecker checker, org.brotli.dec.ud87 decoder) {
        int offsetCount = ((int[]) checker.expectedPublicKey).length;
        int currentOffset = 0;
        int iterator = 0;
        while (iterator < offsetCount) {
            ((int[]) checker.expectedPublicKey)[iterator] = currentOffset;
            org.brotli.dec.u101b.ժ(checker.minVersionCode, (int[]) checker.packageInfo, currentOffset, decoder);
            currentOffset += 1080;
            iterator++;
        }
    }


    public final boolean isVersionTooOld() {
        // The comparison is strict: a version code equal to minVersionCode passes.
        return ((PackageInfo) packageInfo).versionCode < minVersionCode;
    }

    public final boolean hasUnexpectedSignature(AdLoadCallback adCallback) {
        Signature[] signatures = ((PackageInfo) packageInfo).signatures;
        // No signatures, or an empty array, counts as no mismatch.
        if (signatures != null && signatures.length != 0) {
            for (Signature signature : signatures) {
                byte[] signatureBytes = signature.toByteArray();
                String publicKey = JsonSerializer3.extractPublicKey(adCallback, signatureBytes);
                // Returns true at the first signature whose key can be extracted and differs,
                // after logging both keys. Signatures whose key extracts as null are skipped.
                if (publicKey != null && !TextUtils.equals(publicKey, (String) this.expectedPublicKey)) {
                    CommonUtils.recordInfo(adCallback, "biz", "PublicKeyUnmatch", String.format("Got %s, expected %s", publicKey, (String) this.expectedPublicKey));
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
