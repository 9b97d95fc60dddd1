/*
 * Returns true only while the tracker's generation still equals the one captured at construction.
 */
package com.garrilix.gromore.adapter

internal class InterstitialGenerationCheck(
    private val modeGeneration: Long
) : () -> Boolean {
    override fun invoke(): Boolean =
        GromoreAdapter.modeGenerationTracker.currentGeneration() == modeGeneration
}
