package app.core

import java.util.concurrent.atomic.AtomicInteger

/**
 * The final outcome of one reward show: 0 none yet, 1 success, 2 cancel, 3 error. While
 * [exclusive], only the first outcome is acted on.
 */
class RewardStateTracker {
    val outcome = AtomicInteger(0)
    val exclusive = true
}
