/*
 * Builds ProxyConfig results: code 0 for empty, -1 with a StringFog-decrypted message for error.
 */
package app.core;

import com.prilarix.sdk.StringFog;

public final class ResultFactory2 {

    public static ProxyConfig empty() {
        return new ProxyConfig(0, "", false);
    }

    public static ProxyConfig error() {
        return new ProxyConfig(-1,
                StringFog.decrypt(new byte[]{}, new byte[]{}), false);
    }
}
