/*
 * True for times strictly after now, leaving out Long.MAX_VALUE, the same value
 * UnscheduledPredicate matches.
 */
package com.garrilix.common.ad.report.net

internal class NotMaxAfterPredicate(private val now: Long) : (Long) -> Boolean {
    override fun invoke(value: Long): Boolean {
        return value != Long.MAX_VALUE && value > now
    }
}
