/*
 * Pairs a normalized path with an error code; either may be null.
 */
package app.core

data class NormalizedPathResult(
    val normalizedPath: String?,
    val errorCode: String?
) {
    /**
     * Prints as "Result(...)" instead of the class name.
     */
    override fun toString(): String = "Result(normalizedPath=$normalizedPath, errorCode=$errorCode)"
}
