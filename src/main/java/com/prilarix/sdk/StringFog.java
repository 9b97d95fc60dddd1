package com.prilarix.sdk;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringFog {
    public static final StringFogImpl impl = new StringFogImpl();

    public static String decrypt(byte[] data, byte[] key) {
        return impl.decrypt(data, key);
    }
}
