/*
 * Acts as the sentinel of a circular lock-free linked list. It cannot be removed and is never
 * reported as removed, and the list is empty when its next link points back to itself. forEach and
 * validate start at the head's next link and stop when the walk comes back to the head.
 */
package app.core

open class LockFreeListHead : kotlinx.coroutines.internal.LockFreeLinkedListNode() {
    final override fun remove(): Nothing = throw IllegalStateException("head cannot be removed")

    override val isRemoved: Boolean get() = false

    override fun nextIfRemoved(): kotlinx.coroutines.internal.LockFreeLinkedListNode? = null

    inline fun isEmpty(): Boolean = next === this

    // Checks the prev/next links of every node, then the links of the head itself
    internal fun validate() {
        var prev: kotlinx.coroutines.internal.LockFreeLinkedListNode = this
        var cur = next as kotlinx.coroutines.internal.LockFreeLinkedListNode
        while (cur != this) {
            val next = cur.nextNode
            cur.validateNode(prev, next)
            prev = cur
            cur = next
        }
        validateNode(prev, next as kotlinx.coroutines.internal.LockFreeLinkedListNode)
    }

    inline fun <reified T : kotlinx.coroutines.internal.LockFreeLinkedListNode> forEach(block: (T) -> Unit) {
        var cur: kotlinx.coroutines.internal.LockFreeLinkedListNode = this.next as kotlinx.coroutines.internal.LockFreeLinkedListNode
        while (cur != this) {
            // Nodes that are not of type T are skipped, but the walk still moves past them.
            if (cur is T) block(cur as T)
            cur = cur.nextNode
        }
    }
}
