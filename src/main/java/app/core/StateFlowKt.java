/*
 * Helpers for a mutable state flow: creation that replaces a null initial value with a sentinel, a
 * fusion rule that keeps a flow unchanged for certain buffer settings, and three compare-and-set
 * update loops that differ only in what they return. The update helpers cast the state to the
 * u1117 implementation, so any other MutableSharedState throws ClassCastException.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class StateFlowKt {
  static final Sentinel NONE = new Sentinel("NONE");
  static final Sentinel PENDING = new Sentinel("PENDING");

  public static final <T> MutableSharedState MutableStateFlow(T target) {
    // Null is stored as Sentinels.NULL so the implementation never holds a Java null as its value.
    if (target == null) {
      target = (T) Sentinels.NULL;
    }
    return new kotlinx.coroutines.flow.u1117(target);
  }

  public static final <T> CollectableFlow fuseStateFlow(CommandRequest commandRequest, CoroutineContext2 coroutineContext, int capacity, BufferOverflow bufferOverflow) {
    // The flow is returned as is only for capacity 0, 1 or -2 with DROP_OLDEST; for example
    // capacity 1 with DROP_OLDEST stays unchanged, while capacity 5, or capacity 0 with SUSPEND,
    // goes to fuseSharedFlow.
    if ((capacity < 0 || capacity >= 2) && capacity != -2 || bufferOverflow != BufferOverflow.DROP_OLDEST) {
      return ChannelFlowKt.fuseSharedFlow(commandRequest, coroutineContext, capacity, bufferOverflow);
    }
    return commandRequest;
  }

  /**
   * Returns the value seen before the successful swap.
   */
  public static final <T> T getAndUpdate(MutableSharedState mutableSharedState, Function1<? super T, ? extends T> function) {
    kotlinx.coroutines.flow.u1117 stateFlowImpl;
    Object value;
    while (true) {
      stateFlowImpl = (kotlinx.coroutines.flow.u1117) mutableSharedState;
      value = stateFlowImpl.getValue();
      // compareAndSet fails if another thread changed the value since getValue, and the loop then
      // retries, so function may run several times and should have no side effects.
      if (stateFlowImpl.compareAndSet(value, function.invoke((T) value))) {
        break;
      }
    }
    return (T) value;
  }

  /**
   * Same retry loop, returning nothing.
   */
  public static final <T> void update(MutableSharedState mutableSharedState, Function1<? super T, ? extends T> function) {
    kotlinx.coroutines.flow.u1117 stateFlowImpl;
    Object value;
    do {
      stateFlowImpl = (kotlinx.coroutines.flow.u1117) mutableSharedState;
      value = stateFlowImpl.getValue();
    } while (!stateFlowImpl.compareAndSet(value, function.invoke((T) value)));
  }

  public static final <T> T updateAndGet(MutableSharedState mutableSharedState, Function1<? super T, ? extends T> function) {
    kotlinx.coroutines.flow.u1117 stateFlowImpl;
    Object value;
    Object invoke;
    while (true) {
      stateFlowImpl = (kotlinx.coroutines.flow.u1117) mutableSharedState;
      value = stateFlowImpl.getValue();
      invoke = function.invoke((T) value);
      if (stateFlowImpl.compareAndSet(value, invoke)) {
        break;
      }
    }
    // Returns the computed value that was actually stored.
    return (T) invoke;
  }
}
