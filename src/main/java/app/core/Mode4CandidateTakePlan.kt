/*
 * An immutable plan of candidate requests tagged with a mode generation and string attributes.
 */
package app.core

import java.util.Collections

class Mode4CandidateTakePlan(
    val modeGeneration: Long,
    candidates: ArrayList<Mode4CandidateRequest>,
    val attributes: Map<String, String>
) {
    /**
     * The copy keeps later changes to the caller's ArrayList out of the plan, and the wrapper
     * blocks mutation; attributes is stored as passed.
     */
    val candidates: List<Mode4CandidateRequest> = Collections.unmodifiableList(ArrayList(candidates))

    override fun toString(): String {
        return "Mode4CandidateTakePlan(modeGeneration=$modeGeneration, candidateCount=${candidates.size})"
    }

    companion object
}
