package com.garrilix.gromore.adapter

// Ready only while both the captured generation and the request uid are still current.
internal class Mode4ReadyMaskCheck(
    private val modeGeneration: Long,
    private val adapter: GromoreAdapter,
    private val requestUid: String
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Short-circuits: the uid is checked only while the generation still matches.
        return GromoreAdapter.modeGenerationTracker.currentGeneration() == modeGeneration &&
            adapter.isMode4RequestUidCurrent(requestUid)
    }
}
