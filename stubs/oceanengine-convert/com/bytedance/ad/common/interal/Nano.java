// Stand-in for the Ocean Engine (ByteDance) convert SDK's com.bytedance.ad.common.interal.Nano, not served by
// any registry: the JNI entry of its native library libn.so, which no build here has, so n() fails as on a
// phone without the library.
package com.bytedance.ad.common.interal;

public class Nano {
    public native int[] n();
}
