/*
 * Finishes a pending insert into a lock-free linked list by replacing this operation, which is
 * parked in the affected node's next field, with its outcome.
 */
package app.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class AddNodeOp(
    @JvmField val newNode: LockFreeLinkedListNode
) : ConsensusOp() {
    @JvmField
    var oldNext: LockFreeLinkedListNode? = null

    override fun complete(affected: Any, failure: Any?) {
        complete(affected as LockFreeLinkedListNode, failure)
    }

    open fun complete(affected: LockFreeLinkedListNode, failure: Any?) {
        val success = failure == null
        // Success links newNode and failure restores oldNext; a null oldNext leaves the field
        // untouched.
        val update = if (success) newNode else oldNext
        if (update != null) {
            LockFreeLinkedListNode.`_next$FU`.compareAndSet(affected, this, update)
                .also { if (!it) return }
            if (success) newNode.finishAdd(oldNext!!)
        }
    }
}
