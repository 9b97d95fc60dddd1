/*
 * Pairs a uid hash with a generation number, and toString labels it "State".
 */
package app.core

internal data class UidGenerationState(val uidHash: String?, val generation: Long) {
    override fun toString(): String = "State(uidHash=" + this.uidHash + ", generation=" + this.generation + ")"
}
