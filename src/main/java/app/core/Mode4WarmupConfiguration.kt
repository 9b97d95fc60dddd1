package app.core

import com.garrilix.common.ad.mode.Mode4WarmupStageKind

class Mode4WarmupConfiguration internal constructor(stages: ArrayList<Mode4WarmupStage>) {
    companion object {
        /**
         * Stages for the placements that are real ids (not null, blank, "0" or padded), in the
         * canonical order; a placement already taken by an earlier stage is left out. Null when no
         * stage is left.
         */
        fun fromEligiblePlacements(
            rewardPlacementId1: String?,
            rewardPlacementId2: String?,
            interFullPlacementId: String?,
        ): Mode4WarmupConfiguration? {
            val stages = ArrayList<Mode4WarmupStage>(3)
            val seen = HashSet<String>(3)
            fun add(kind: Mode4WarmupStageKind, id: String?) {
                if (id == null || id.isBlank() || id == "0" || id != id.trim()) return
                if (seen.add(id)) stages.add(Mode4WarmupStage(kind, id))
            }
            add(Mode4WarmupStageKind.REWARD1, rewardPlacementId1)
            add(Mode4WarmupStageKind.REWARD2, rewardPlacementId2)
            add(Mode4WarmupStageKind.INTERFULL, interFullPlacementId)
            return if (stages.isEmpty()) null else Mode4WarmupConfiguration(stages)
        }
    }

    val stages: List<Mode4WarmupStage>

    val candidateMask: Int

    override fun toString(): String =
        "Mode4WarmupConfiguration(candidateMask=" + this.candidateMask + ", stageCount=" + this.stages.size + ")"

    init {
        this.stages = WarmupPlanValidator.immutableStageCopy(stages)
        WarmupPlanValidator.checkStages(this.stages)

        var mask = 0
        for (stage in this.stages) {
            mask = mask or stage.stageKind.candidateMask
        }
        this.candidateMask = mask
    }

    /** The key the SDK adapter ties a Mode 4 generation to. */
    fun generationKey(): String = buildFingerprint()

    fun buildFingerprint(): String {
        val builder = StringBuilder()
        builder.append("mode4-warmup-v1")
        for (stage in this.stages) {
            builder.append('\u0000')
            builder.append(stage.stageKind.name)
            builder.append(':')
            builder.append(stage.placementId.length)
            builder.append(':')
            builder.append(stage.placementId)
        }
        return builder.toString()
    }
}
