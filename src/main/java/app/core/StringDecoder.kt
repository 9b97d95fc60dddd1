package app.core

import com.prilarix.sdk.StringFog

/**
 * Texts the code keeps hidden: a placeholder keyword text goes through KeywordReplacer; a hidden
 * byte string goes to the same StringFog the SDK uses (no key is held here, so nothing is decoded).
 */
object StringDecoder {
    @JvmStatic
    fun decode(text: String): String = KeywordReplacer.replaceKeywords(text)

    @JvmStatic
    fun decode(bytes: ByteArray): String = StringFog.decrypt(bytes, byteArrayOf())
}
