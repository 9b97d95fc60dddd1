/*
 * Pairs a Throwable with a coroutine context and forwards every context operation to that
 * delegate, so element lookup, folding and key removal behave as in the wrapped context.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ContextWithException implements CoroutineContext2 {
  public final Throwable e;
  private final CoroutineContext2 delegate;

  public ContextWithException(Throwable e, CoroutineContext2 delegate) {
    this.e = e;
    this.delegate = delegate;
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super KeyHolder, ? extends R> operation) {
    return delegate.<R>fold(initial, operation);
  }

  @Override
  public <E extends KeyHolder> E get(ChannelSource key) {
    return delegate.get(key);
  }

  @Override
  public CoroutineContext2 minusKey(ChannelSource key) {
    return delegate.minusKey(key);
  }

  /**
   * plus and minusKey return the delegate's result directly without rewrapping it, so e stays
   * attached only to this instance.
   */
  @Override
  public CoroutineContext2 plus(CoroutineContext2 context) {
    return delegate.plus(context);
  }
}
