// Stand-in for the Ocean Engine (ByteDance) convert SDK's obfuscated class com.bytedance.ads.convert.flat.g.b,
// not served by any registry: the exception its APK Signing Block reader throws (message, marker int).
package com.bytedance.ads.convert.flat.g;

public class b extends Exception {
    public b(String message, int marker) {
        super(message);
    }
}
