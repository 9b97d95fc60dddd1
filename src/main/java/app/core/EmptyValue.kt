package app.core

/** A value that holds nothing; EMPTY is its one shared instance (EmptyHolder5 hands it out). */
class EmptyValue private constructor() {
    companion object {
        @JvmField
        val EMPTY = EmptyValue()
    }
}
