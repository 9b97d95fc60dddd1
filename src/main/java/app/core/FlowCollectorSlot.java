/*
 * Slot holding one collector's position in a flow: allocateLocked claims an index from the flow,
 * freeLocked hands it back and clears the stored continuation.
 */
package app.core;

public final class FlowCollectorSlot extends SlotAllocator {

    public Continuation cont;

    public long index = -1L;

    @Override
    public boolean allocateLocked(Object obj) {
        return allocateLocked((kotlinx.coroutines.flow.ucb1) obj);
    }

    @Override
    public Continuation[] freeLocked(Object obj) {
        return freeLocked((kotlinx.coroutines.flow.ucb1) obj);
    }

    public boolean allocateLocked(kotlinx.coroutines.flow.ucb1 flow) {
        // An index of 0 or more means the slot is taken, so a second allocation is refused.
        if (this.index >= 0) {
            return false;
        }
        this.index = flow.updateNewCollectorIndexLocked$kotlinx_coroutines_core();
        return true;
    }

    public Continuation[] freeLocked(kotlinx.coroutines.flow.ucb1 flow) {
        // The old index is kept so the flow receives it after the slot resets to -1.
        long j = this.index;
        this.index = -1L;
        this.cont = null;
        return flow.updateCollectorIndexLocked$kotlinx_coroutines_core(j);
    }
}
