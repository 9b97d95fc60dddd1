/*
 * Integer counter kept as a shared flow with replay 1, an unlimited extra buffer and DROP_OLDEST,
 * seeded with the initial value. increment and getValue both read the last replayed value while
 * holding the flow's own lock.
 */
package app.core;

import kotlinx.coroutines.channels.BufferOverflow;

public final class CounterStateFlow extends kotlinx.coroutines.flow.SharedFlowImpl implements CommandRequest {
    public CounterStateFlow(int i) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(i);
    }

    public final boolean increment(int i) {
        boolean tryEmit;
        synchronized (this) {
            // Reading, adding and emitting happen under one lock, so concurrent increments do not
            // lose updates; for example a last value of 5 with increment(3) emits 8.
            tryEmit = tryEmit(((Number) getLastReplayedLocked()).intValue() + i);
        }
        return tryEmit;
    }

    @Override
    public Integer getValue() {
        Integer valueOf;
        synchronized (this) {
            valueOf = Integer.valueOf(((Number) getLastReplayedLocked()).intValue());
        }
        return valueOf;
    }
}
