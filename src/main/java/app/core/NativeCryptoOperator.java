/*
 * Maps a long through a single native call so the call can be passed wherever a LongUnaryOperator
 * is expected.
 */
package app.core;

import com.prilarix.sdk.crypto.NativeCrypto;

import java.util.function.LongUnaryOperator;

public final class NativeCryptoOperator implements LongUnaryOperator {
    @Override
    public final long applyAsLong(long value) {
        return NativeCrypto.onCreate(value);
    }
}
