package app.core

/**
 * EMPTY is the standard empty range: isEmpty() is true and iteration yields nothing.
 */
class EmptyResultProvider {
    /** 返回一个空的 CharRange */
    val EMPTY = CharRange.EMPTY
}
