package app.core

data class Snapshot private constructor(
    val sessionGeneration: Long,
    val uid: String,
    val authRevision: Long
) {
    // Public constructor takes both counters before the uid.
    constructor(sessionGeneration: Long, authRevision: Long, uid: String) : this(sessionGeneration, uid, authRevision)
}
