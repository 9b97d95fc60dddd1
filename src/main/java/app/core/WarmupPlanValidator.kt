/*
 * Validates warmup stage lists and makes read-only copies of them. checkStages throws
 * IllegalArgumentException at the first rule that is broken.
 */
package app.core

import java.util.Collections

/** 预热计划校验：阶段须按规范顺序排列，占位 id 须严格且互不重复。 */
internal object WarmupPlanValidator {
    /** 返回阶段列表的只读副本。 */
    fun <T> immutableStageCopy(stages: List<T>): List<T> = Collections.unmodifiableList(ArrayList(stages))

    /** 校验阶段顺序和占位是否互不重复。 */
    fun checkStages(stages: List<Mode4WarmupStage>) {
        require(stages.isNotEmpty()) { "warmup plan must contain a stage" }
        val placements = HashSet<String>(stages.size)
        // Starting at -1 lets a first stage of order 0 pass. Each later stageOrder must be
        // strictly greater, so orders 0,2,3 pass but 0,2,2 fail.
        var previousOrder = -1
        stages.forEach { stage ->
            require(stage.stageKind.stageOrder > previousOrder) { "warmup stages must follow canonical order" }
            val placementId = stage.placementId
            // Rejects blank ids, the id "0", and ids with surrounding whitespace such as " 12".
            require(placementId.isNotBlank() && placementId != "0" && placementId == placementId.trim()) {
                "warmup stage placement must be strict"
            }
            // HashSet.add returns false for a repeated id, such as two stages that both use "12".
            require(placements.add(placementId)) { "warmup stage placements must be unique" }
            previousOrder = stage.stageKind.stageOrder
        }
    }
}
