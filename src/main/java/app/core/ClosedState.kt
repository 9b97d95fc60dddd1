/*
 * Equality and hash follow only cause, so two ClosedState(null) values are equal and hash to 0.
 */
package app.core

/**
 * 已关闭状态，可携带原因 [cause]。
 */
class ClosedState(val cause: Throwable?) : FailureStatus() {
    override fun equals(other: Any?): Boolean = other is ClosedState && cause == other.cause
    override fun hashCode(): Int = cause?.hashCode() ?: 0
    override fun toString(): String = "Closed($cause)"
}
