/*
 * Returns true only while the tracker's current generation equals the generation captured on
 * construction.
 */
package com.garrilix.gromore.adapter

internal class RewardGenerationCheck(
    private val modeGeneration: Long
) : () -> Boolean {
    override fun invoke(): Boolean =
        GromoreAdapter.modeGenerationTracker.currentGeneration() == modeGeneration
}
