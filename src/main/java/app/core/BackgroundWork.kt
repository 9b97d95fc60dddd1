package app.core

/**
 * SDK work competing with warmup: [occupiedStages] is the mask of warmup stages whose own loads
 * are running, [externalBackgroundWaterfallCount] the other running ad loads.
 */
class BackgroundWork(val occupiedStages: Int, val externalBackgroundWaterfallCount: Int)
