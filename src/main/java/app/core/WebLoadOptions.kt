package app.core

/**
 * Extra HTTP headers sent with the game page's url loads (none are added).
 */
object WebLoadOptions {
    @JvmStatic
    fun defaultOptions(): MutableMap<String, String> = HashMap()
}
