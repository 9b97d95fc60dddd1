/*
 * Helpers for array-backed collections: rendering a slice as text and clearing a range of slots.
 */
package app.core

object ArrayUtils2 {
    // 将 array[offset, offset + length) 格式化为 "[a, b, ...]"，元素为 thisCollection 本身时写 "(this Collection)"
    fun subarrayContentToString(
        array: Array<Any?>,
        offset: Int,
        length: Int,
        thisCollection: Collection<*>
    ): String {
        val builder = StringBuilder(length * 3 + 2)
        builder.append("[")
        // offset + length must stay within the array; length 0 gives "[]".
        for (i in 0 until length) {
            if (i > 0) {
                builder.append(", ")
            }
            val element = array[offset + i]
            // The identity check stops a collection that contains itself from recursing through
            // its own toString.
            if (element === thisCollection) {
                builder.append("(this Collection)")
            } else {
                builder.append(element)
            }
        }
        return builder.append("]").toString()
    }

    fun fillNulls(array: Array<Any?>, startIndex: Int, endIndex: Int) {
        // Clears from startIndex inclusive to endIndex exclusive; nothing happens when startIndex
        // >= endIndex.
        for (i in startIndex until endIndex) {
            array[i] = null
        }
    }
}
