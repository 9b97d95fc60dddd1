package app.core

/**
 * Brand / manufacturer names of the phone ROMs (the first name of each list is the ROM's name),
 * the ROM found on this phone, and system property reads.
 */
object RomDetector3 {
    @JvmField val emuiBrands = arrayOf("huawei")
    @JvmField val vivoBrands = arrayOf("vivo")
    @JvmField val defaultBrands = arrayOf("xiaomi")
    @JvmField val oppoBrands = arrayOf("oppo")
    @JvmField val letvBrands = arrayOf("leeco", "letv")
    @JvmField val uiVersionBrands = arrayOf("360", "qiku")
    @JvmField val miFavorBrands = arrayOf("zte")
    @JvmField val romVersionBrands = arrayOf("oneplus")
    @JvmField val romIdBrands = arrayOf("nubia")
    @JvmField val noVersionBrands1 = arrayOf("coolpad", "yulong")
    @JvmField val noVersionBrands2 = arrayOf("lg", "lge")
    @JvmField val noVersionBrands3 = arrayOf("google")
    @JvmField val noVersionBrands4 = arrayOf("samsung")
    @JvmField val noVersionBrands5 = arrayOf("meizu")
    @JvmField val noVersionBrands6 = arrayOf("lenovo")
    @JvmField val noVersionBrands7 = arrayOf("smartisan", "deltainno")
    @JvmField val noVersionBrands8 = arrayOf("htc")
    @JvmField val noVersionBrands9 = arrayOf("sony")
    @JvmField val noVersionBrands10 = arrayOf("gionee", "amigo")
    @JvmField val noVersionBrands11 = arrayOf("motorola")

    /** The ROM found on this phone; null until first looked up. */
    @JvmField var cachedRomInfo: RomInfo? = null

    /** Whether the (lower-case) brand or manufacturer is one of [names]. */
    @JvmStatic
    fun matchesRom(brand: String, manufacturer: String, vararg names: String): Boolean =
        names.any { it == brand || it == manufacturer }

    /** The system property [key], or "" when it is unset or unreadable. */
    @JvmStatic
    fun getSystemProperty(key: String): String {
        if (key.isEmpty()) return ""
        return try {
            val get = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
            get.invoke(null, key, "") as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
