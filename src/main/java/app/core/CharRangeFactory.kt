package app.core

class CharRangeFactory {
    /**
     * 根据起始值、结束值和步长创建 CharProgression
     * @param first 起始字符
     * @param last 结束字符
     * @param step 步长
     */
    fun fromClosedRange(first: Char, last: Char, step: Int): CharProgression {
        // Throws IllegalArgumentException when step is 0 or Int.MIN_VALUE.
        return CharProgression.fromClosedRange(first, last, step)
    }
}
