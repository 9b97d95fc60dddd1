/*
 * Builds an encrypted request body. encryption signs the sorted parameters and serializes them to
 * JSON. It hex-encodes the JSON and AES-encrypts that text with a random key and a transformed
 * copy of it. It then RSA-encrypts the random key with the public key from the bean. sign must run
 * first because the signature travels inside the JSON. md5 and byteToHex are standalone helpers.
 */
package app.core

import android.text.TextUtils
import com.garrilix.lib_jlnet.bean.EncryptBean
import java.io.UnsupportedEncodingException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.TreeMap
import javax.crypto.Cipher

object RequestCrypto {
    /**
     * Mutates the caller's map by adding "sign". bean.cKey must be a base64 PKCS#8 RSA private
     * key, and bean.sKey must be a non-null base64 X.509 RSA public key.
     */
    fun encryption(
        params: TreeMap<String, String>,
        bean: EncryptBean,
        appId: String,
        appVersion: String,
    ): TreeMap<String, String> {
        // add sign
        params["sign"] = sign(params, bean.cKey)

        // map to json
        val jsonStr: String? = JsonHelper.gson.toJson(params)

        // base64 key
        val replaceKey = bean.base64ReplaceKey
        val replaceValue = bean.base64ReplaceValue
        // random key
        val rkey = RandomText.getRandom(bean.randomKeyLength)
        // offset must lie between 0 and the key length, or the substring calls below throw.
        val offset = bean.base64Offset
        val base64Key = if (rkey.isEmpty()) "" else rkey
        // Keys of 12 characters or fewer pass through unchanged, with no substitution applied.
        var purebase64Key: String = base64Key
        // Only keys longer than 12 chars get their two halves reversed and swapped
        if (!TextUtils.isEmpty(base64Key) && base64Key.length > 12) {
            // Reversing both halves and swapping them reverses the whole key. For example,
            // "ABCDEFGHIJKLMN" with offset 4 gives "DCBA" and "NMLKJIHGFE", so the result is
            // "NMLKJIHGFEDCBA".
            val key1 = base64Key.substring(0, offset)
            var fl1 = ""
            if (!TextUtils.isEmpty(key1)) {
                val charArray = key1.toCharArray()
                for (i in charArray.indices.reversed()) {
                    fl1 = fl1 + charArray[i]
                }
            }
            val key2 = base64Key.substring(offset)
            var fl2 = ""
            if (!TextUtils.isEmpty(key2)) {
                val charArray = key2.toCharArray()
                for (i in charArray.indices.reversed()) {
                    fl2 = fl2 + charArray[i]
                }
            }
            // With offset 0 or offset equal to the length, one half is empty, so the key stays
            // unreversed but is still substituted.
            if (!TextUtils.isEmpty(fl2) && !TextUtils.isEmpty(fl1)) {
                purebase64Key = fl2 + fl1
            }
            if (!TextUtils.isEmpty(purebase64Key)) {
                purebase64Key = purebase64Key.replace(replaceKey, replaceValue)
            }
        }

        // bytes to hex
        var hexData: String? = null
        try {
            val bytes = jsonStr?.toByteArray(charset("UTF-8"))
            if (bytes != null) {
                val sb = StringBuffer(bytes.size * 2)
                for (i in bytes.indices) {
                    // Masking with 255 maps signed bytes to 0..255, so -1 becomes 255 and gives
                    // "ff".
                    val hex = bytes[i].toInt() and 255
                    // Padding keeps every byte at exactly two digits: 10 gives "0a", not "a".
                    if (hex < 16) {
                        sb.append("0")
                    }
                    sb.append(hex.toString(16))
                }
                hexData = sb.toString()
            }
        } catch (e: UnsupportedEncodingException) {
            throw IllegalStateException("UTF-8 encoding is not supported by JVM")
        }

        // hex aes, then aes to base64
        val base64Data = try {
            // The AES input is the hex text, twice the JSON's byte length. The untouched rkey is
            // the second argument and the transformed key is the third.
            val encData = HttpClient.aesEncrypt(
                hexData!!.toByteArray(charset("UTF-8")),
                rkey.toByteArray(charset("UTF-8")),
                purebase64Key.toByteArray(charset("UTF-8"))
            )
            String(Base64Codec2.encode(encData!!))
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("encrypt fail!", e)
        }

        // aes key to rsa
        val publicPem = bean.sKey
        val encodedKeySpec: X509EncodedKeySpec =
            X509EncodedKeySpec(
                Base64Codec2.decode(publicPem!!.toByteArray())
            )
        val k2 =
            KeyFactory.getInstance("RSA")
        val publicKey2: PublicKey =
            k2.generatePublic(encodedKeySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey2)
        // Only rkey is wrapped, so the receiver must repeat the reversal and substitution itself.
        // PKCS#1 padding limits rkey to the RSA modulus size minus 11 bytes.
        val cipherData = cipher.doFinal(rkey.toByteArray())
        val nStr: String = String(Base64Codec2.encode(cipherData), charset("UTF-8"))

        // The original parameters appear only inside the encrypted "data" field.
        val data = TreeMap<String, String>()
        data["data"] = base64Data
        data["token"] = nStr
        data["app_id"] = appId
        data["version"] = appVersion

        return data
    }

    /**
     * Any failure yields an empty string instead of an exception; success yields 32 hex
     * characters.
     */
    fun md5(str: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val byte2 = str.toByteArray(charset("UTF-8"))
            messageDigest.update(byte2, 0, byte2.size)
            return this.byteToHex(messageDigest.digest())
        } catch (e: Exception) {
            return ""
        }
    }

    fun sign(params: TreeMap<String, String>, privateKey: String): String {
        var sb = StringBuilder()
        // Values are joined in ascending key order, without keys or separators, so {b=2, a=1}
        // signs the string "12".
        for ((_, value) in params) {
            sb.append(value)
        }
        val src = sb.toString()
        var res: String? = null
        try {
            val priPKCS8: PKCS8EncodedKeySpec =
                PKCS8EncodedKeySpec(
                    Base64Codec2.decode(
                        privateKey.toByteArray()
                    )
                )
            val keyFactory = KeyFactory.getInstance("RSA")
            val priKey: PrivateKey = keyFactory.generatePrivate(priPKCS8)
            // The signature is SHA-256 with RSA PKCS#1 v1.5, and it is returned as base64 text.
            // Any failure is rethrown as a RuntimeException.
            val signature = Signature.getInstance("SHA256WithRSA")
            signature.initSign(priKey)
            signature.update(src.toByteArray(charset("UTF-8")))
            val signed = signature.sign()
            res = String(Base64Codec2.encode(signed))
        } catch (e: Exception) {
            throw RuntimeException("sign fail!", e)
        }
        return res!!
    }

    /**
     * Uses the same two-digit lowercase format as the loop in encryption, so bytes 0x0f and 0xa0
     * give "0fa0".
     */
    fun byteToHex(data: ByteArray): String {
        var hs = ""
        var stmp = ""
        var n = 0
        while (n < data.size) {
            stmp = Integer.toHexString(data[n].toInt() and 255)
            hs = if (stmp.length == 1) hs + "0" + stmp else hs + stmp
            ++n
        }
        return hs
    }
}
