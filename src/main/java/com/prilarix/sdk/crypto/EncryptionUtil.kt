/*
 * Wraps NativeCrypto for local and server-bound encryption. encrypt and decrypt turn a null native
 * result into an empty string, and decryptServer turns an exception into null. encryptClient
 * builds one JSON object from a parameter map, encrypts it for the server and returns a sorted map
 * holding the ciphertext, the app id, the version, another StringFog-derived value and a
 * timestamp.
 */
package com.prilarix.sdk.crypto

import com.prilarix.sdk.StringFog
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * 加密工具类
 * 使用 NativeCrypto 进行加解密
 */
object EncryptionUtil {

    @JvmStatic
    fun encrypt(data: String): String {
        return NativeCrypto.encrypt(data) ?: ""
    }

    @JvmStatic
    fun decrypt(ciphertext: String): String {
        return NativeCrypto.decrypt(ciphertext) ?: ""
    }

    @JvmStatic
    fun decryptServer(encryptData: String): String? {
        // An exception from decryptForServer is swallowed and reported as null, the same as a null
        // result.
        val decrypted = try {
            NativeCrypto.decryptForServer(encryptData)
        } catch (e: Exception) {
            null
        }
        return decrypted
    }

    @JvmStatic
    fun encryptClient(params: TreeMap<String, String>?, appVersion: String, appId: String): TreeMap<String, String> {
        // A null map gives an empty TreeMap rather than null.
        if (params == null) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
            return TreeMap()
        }
        val result = TreeMap<String, String>()
        try {
            val dataJsonObject = JSONObject()
            // Each value is trimmed, and if it is wrapped in braces or brackets and parses, it is
            // stored as a nested JSON object or array; otherwise the untrimmed string is stored.
            // For example, " {\"a\":1} " becomes an object, while "{bad}" fails to parse and stays
            // a string.
            for ((key, valueKey) in params.entries) {
                var value: Any = valueKey
                val tempValue = valueKey.trim()
                if (tempValue.length >= 2) {
                    if (tempValue[0] == '{' && tempValue[tempValue.length - 1] == '}') {
                        try {
                            value = JSONObject(tempValue)
                            dataJsonObject.put(key, value)
                            continue
                        } catch (ignored: Exception) {
                        }
                    }
                    if (tempValue[0] == '[' && tempValue[tempValue.length - 1] == ']') {
                        try {
                            value = JSONArray(tempValue)
                        } catch (ignored: Exception) {
                        }
                    }
                }
                dataJsonObject.put(key, value)
            }
            // The timestamp is in milliseconds and is taken before encryption.
            val currentTime = System.currentTimeMillis()

            val encryptedDataStr = dataJsonObject.toString()
            val encrypted = NativeCrypto.encryptForServer(encryptedDataStr)
            // A null or empty ciphertext adds none of the five entries, so an empty map is
            // returned.
            if (!encrypted.isNullOrEmpty()) {
                result[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = encrypted
                result[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = appId
                result[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = appVersion
                result[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                result[StringFog.decrypt(byteArrayOf(), byteArrayOf())] = currentTime.toString()
            } else {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            }
        } catch (e: Exception) {
            // An exception while building the JSON or encrypting is swallowed, and whatever
            // entries were already put are returned, possibly none.
            e.message
        }
        return result
    }

    @JvmStatic
    fun byteToHex(data: ByteArray): String {
        val hex = StringBuilder()
        // Each byte is formatted in order with the same format string, and the results are joined.
        for (i in data.indices) {
            hex.append(String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data[i]))
        }
        return hex.toString()
    }
}
