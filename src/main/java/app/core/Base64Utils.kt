package app.core

import android.util.Base64

object Base64Utils {
    /** The UTF-8 text a base64 string encodes. */
    fun decodeBase64(encoded: String): String = String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)
}
