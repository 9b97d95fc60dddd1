/*
 * Predicate telling whether the captured refresh generation is still the active one.
 */
package com.garrilix.common.auth

internal class StartRefreshActiveCheck(private val generation: Long) : () -> Boolean {
    override fun invoke(): Boolean = AuthSessionManager.sessionState.isActiveGeneration(generation)
}
