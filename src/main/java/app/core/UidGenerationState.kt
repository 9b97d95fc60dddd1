package app.core

internal data class UidGenerationState(val uidDigest: String?, val generation: Long) {
    override fun toString(): String = "State(uidDigest=" + this.uidDigest + ", generation=" + this.generation + ")"
}
