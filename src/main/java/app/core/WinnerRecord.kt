/*
 * Groups a candidate with its owner, snapshot and show id; toString shows only the snapshot kind.
 */
package app.core

class WinnerRecord(
    val owner: Mode4ManagedCandidate,
    val snapshot: CandidateSnapshot,
    val candidate: Any,
    val showId: String,
) {
    override fun toString(): String =
        "WinnerRecord(kind=${snapshot.kind}, bound=true)"
}
