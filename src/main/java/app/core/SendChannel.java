/*
 * Declares the sending side of a channel: closing with a cause, close handlers, a closed check,
 * and both non-suspending and continuation-based sends.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface SendChannel {
  boolean close(Throwable cause);

  ClauseProvider getOnSend();

  void invokeOnClose(Function1<? super Throwable, Unit> handler);

  boolean isClosedForSend();

  boolean offer(Object e);

  Object send(Object e, Continuation continuation);

  Object trySend_JP2dKIU(Object e);
}
