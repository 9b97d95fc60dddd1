/*
 * Maps a raw ad error code and message pair to an integer result. The code text is parsed and
 * clamped. Some codes pass through only when they arrive with one exact expected message, and
 * otherwise collapse to -7. Codes outside the table pass through unchanged.
 */
package app.core

/**
 * Pure classifier for advertising error reports.
 */
object AdErrorMapper {
    @JvmField
    val knownMessages: Set<String> = setOf(
        "\u5E7F\u544ASDK\u9002\u914D\u5668\u672A\u7ED1\u5B9A",
        "\u5F53\u524D\u5E7F\u544A\u9002\u914D\u5668\u4E0D\u652F\u6301\u6A21\u5F0F4",
    )

    @JvmStatic
    fun mapErrorCode(rawCode: String?, rawMsg: String?): Int {
        // Null, blank or non-numeric text yields -7. For example, " -3 " trims to -3, while
        // "5000000" is clamped to 1000000.
        val code = rawCode?.trim()?.toIntOrNull()?.coerceIn(-1_000_000, 1_000_000) ?: return -7
        // Code -1 paired with either entry of knownMessages maps to -2 before the table below is
        // consulted.
        if (code == -1 && rawMsg in knownMessages) return -2

        val expected = when (code) {
            -9, 0, 2 -> return -7
            -1 -> "\u6A21\u5F0F4\u6682\u65E0\u53EF\u5C55\u793A\u5E7F\u544A"
            -2 -> "\u6A21\u5F0F4\u5E7F\u544A\u5C55\u793A\u524D\u6821\u9A8C\u5931\u8D25"
            -3 -> "\u6A21\u5F0F4\u5E7F\u544A\u5C55\u793A\u5F02\u5E38"
            -4 -> "\u6A21\u5F0F4\u5E7F\u544A\u5185\u90E8\u5F02\u5E38"
            -5 -> "\u6A21\u5F0F4\u5E7F\u544A\u8BF7\u6C42\u5904\u7406\u4E2D"
            -6 -> "\u6A21\u5F0F4\u5E7F\u544A\u56DE\u8C03\u8D85\u65F6"
            -8 -> "\u6A21\u5F0F4\u5E7F\u544A\u5C55\u793A\u540E\u56DE\u8C03\u8D85\u65F6"
            -10 -> "\u6A21\u5F0F4\u5E7F\u544A\u5BBF\u4E3B\u5DF2\u9500\u6BC1"
            else -> return code
        }
        // For example, code -3 stays -3 only when rawMsg equals its expected text exactly; any
        // other message, including null, gives -7.
        return if (rawMsg == expected) code else -7
    }
}
