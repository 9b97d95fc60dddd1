package com.prilarix.sdk.crypto

/**
 * Where NativeCrypto's bind to the licence bridge stands.
 */
enum class CryptoState {
    INITIAL,
    PENDING,
    ACTIVE,
    READY,
    FAILED
}
