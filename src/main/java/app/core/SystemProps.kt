/*
 * Forwards property lookups: the numeric, defaulted-string and boolean overloads go to
 * SystemPropReader, while the nullable string overload and processor count come from RuntimeProps.
 */
package app.core

/**
 * 系统属性读取封装。
 */
object SystemProps {
    /**
     * Default, min and max are passed straight through; any range checking happens in
     * SystemPropReader.
     */
    fun systemProp(key: String, default: Int, min: Int, max: Int): Int {
        return SystemPropReader.systemProp(key, default, min, max)
    }

    fun systemProp(key: String, default: Long, min: Long, max: Long): Long {
        return SystemPropReader.systemProp(key, default, min, max)
    }

    /**
     * The only overload without a default, so callers must handle null.
     */
    fun systemProp(key: String): String? {
        return RuntimeProps.systemProp(key)
    }

    fun systemProp(key: String, default: String): String {
        return SystemPropReader.systemProp(key, default)
    }

    fun systemProp(key: String, default: Boolean): Boolean {
        return SystemPropReader.systemProp(key, default)
    }

    /**
     * Has no backing field, so each read asks RuntimeProps again.
     */
    val AVAILABLE_PROCESSORS: Int
        get() = RuntimeProps.AVAILABLE_PROCESSORS
}
