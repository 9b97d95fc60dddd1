/*
 * Holds a warmup plan: a validated copy of its stages, positive plan and mode generations, and a
 * bitmask of every candidate kind the stages need.
 */
package app.core

class Mode4WarmupPlan(
    sourceStages: List<Mode4WarmupStage>,
    val generation: Long,
    val modeGeneration: Long
) {
    val stages: List<Mode4WarmupStage> = WarmupPlanValidator.immutableStageCopy(sourceStages)

    val candidateMask: Int

    init {
        require(generation > 0L) { "warmup plan generation must be positive" }
        require(modeGeneration > 0L) { "cache mode generation must be positive" }
        WarmupPlanValidator.checkStages(stages)
        // ORs each stage kind's mask, so stages with masks 1 and 4 give 5; folding no stages
        // yields 0.
        candidateMask = stages.fold(0) { mask, stage ->
            mask or stage.stageKind.candidateMask
        }
    }

    override fun toString(): String {
        return "Mode4WarmupPlan(" +
            "planGeneration=$generation, " +
            "modeGeneration=$modeGeneration, " +
            "candidateMask=$candidateMask, " +
            "stageCount=${stages.size}" +
            ")"
    }
}
