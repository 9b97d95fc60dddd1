/*
 * Enum of two constants, APK and Jump, whose constructor ignores its argument.
 */
package com.bytedance.ads.convert.flat.i;

public enum f {
    APK(0),
    Jump(0);

    f() {
    }

    f(int value) {
    }
}
