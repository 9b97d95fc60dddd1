/*
 * Pairs a warmup stage kind with a placement id, and toString prints only the kind.
 */
package app.core

import com.garrilix.common.ad.mode.Mode4WarmupStageKind

class Mode4WarmupStage(
    val stageKind: Mode4WarmupStageKind,
    val placementId: String,
) {
    override fun toString(): String = "Mode4WarmupStage(kind=$stageKind)"
}
