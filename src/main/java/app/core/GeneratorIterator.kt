/*
 * Lazily yields a GeneratorSequence: initializer gives the first value, transformer maps each
 * value to the next, and the first null ends iteration.
 */
package app.core

/**
 * 内部迭代器实现
 */
class GeneratorIterator<T : Any>(val sequence: GeneratorSequence<T>) : Iterator<T> {
    var nextValue: T? = null

    // 状态机：未开始(-2)、进行中(-1)、有下一个(1)、结束(0)
    var state = -2

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()

        // State 1 is set only after a non-null value, so this cast never sees null.
        val result = nextValue as T
        state = -1 // 标记需要计算下一个元素
        return result
    }

    fun computeNext() {
        nextValue = if (state == -2) {
            sequence.initializer()
        } else {
            sequence.transformer(nextValue!!)
        }
        state = if (nextValue != null) 1 else 0
    }
}
