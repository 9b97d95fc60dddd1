package app.core

/**
 * GuardedListener's drain guard: while [draining] is set (read under [lock]) pause and resume are dropped.
 */
class SmallLazyList {
    val lock = Any()
    var draining = false
}
