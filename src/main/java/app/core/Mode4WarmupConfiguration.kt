package app.core

class Mode4WarmupConfiguration internal constructor(stages: ArrayList<Mode4WarmupStage>) {
    companion object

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
