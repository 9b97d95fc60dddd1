/*
 * Exposes EmptyValue.EMPTY through an instance getter that reads it on each access.
 */
package app.core

class EmptyHolder5 {
    val EMPTY: EmptyValue get() = EmptyValue.EMPTY
}
