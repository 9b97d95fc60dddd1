// Stand-in for Walle (Meituan's APK channel reader, com.meituan.android.walle), not served by any registry:
// the exception thrown when an APK has no APK Signing Block to read a channel from.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
