/*
 * Declares the private native methods nativeEncrypt and nativeDecrypt, each taking a String and
 * returning a nullable String; the init block runs StringFog.decrypt once when the object is
 * initialized.
 */
package com.prilarix.sdk.security

import com.prilarix.sdk.StringFog

/**
 * 简单证书加密工具（基于native库实现）
 */
object SimpleCertCrypto {
    init {
        StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    @JvmStatic
    private external fun nativeEncrypt(plainText: String): String?

    @JvmStatic
    private external fun nativeDecrypt(cipherText: String): String?
}
