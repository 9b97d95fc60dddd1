/*
 * Holds a refresh decision together with its consecutive loss count.
 */
package app.core

import com.garrilix.wrapper.ad.interstitialfull.Mode4InterFullRefreshDecision

data class Mode4InterFullRefreshEvaluation(
    val decision: Mode4InterFullRefreshDecision,
    val consecutiveLosses: Int,
)
