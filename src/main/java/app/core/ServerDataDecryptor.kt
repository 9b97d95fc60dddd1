/*
 * Decrypts a server payload in two layers. The Base64 PKCS#8 private key RSA-decrypts the Base64
 * encryptkey into an AES key string. That key and the Base64-decoded payload go to
 * HttpClient.aesDecrypt, and its UTF-8 output is parsed as hex into bytes and read as UTF-8 text.
 */
package app.core

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

object ServerDataDecryptor {

    fun decryptServer(encryptData: String, encryptkey: String, clientPrivateKey: String): String {
        val privateKeyBytes = Base64.decode(clientPrivateKey.toByteArray(), Base64.DEFAULT)
        // The AES key arrives RSA-encrypted with the client's public key
        val aesKey = String(
            Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                init(
                    Cipher.DECRYPT_MODE,
                    KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(privateKeyBytes))
                )
            }.doFinal(Base64.decode(encryptkey.toByteArray(), Base64.DEFAULT))
        )

        // Only UnsupportedEncodingException is wrapped here; cipher and hex-parse errors propagate
        // unchanged.
        try {
            val hexText = String(HttpClient.aesDecrypt(Base64.decode(encryptData.toByteArray(), Base64.DEFAULT), aesKey.toByteArray(charset("UTF-8"))), charset("UTF-8"))
            // Two hex digits make one byte, so an odd trailing digit is ignored.
            val decoded = ByteArray(hexText.length / 2)

            try {
                var index = 0

                // Two hex digits per byte
                while (index < decoded.size) {
                    // For example, "4a" parses to 74; a non-hex pair throws NumberFormatException.
                    decoded[index] = hexText.substring(index * 2, (index + 1) * 2).toInt(16).toByte()
                    index++
                }

                return String(decoded, charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                throw IllegalStateException("UTF-8 encoding is not supported by JVM")
            }
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("decrypt fail!", e)
        }
    }
}
