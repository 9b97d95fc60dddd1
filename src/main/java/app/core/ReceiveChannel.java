/*
 * Receiving side of a channel: receive calls take a Continuation, poll and tryReceive return
 * immediately, and the getters expose receive operations as select clauses.
 */
package app.core;

import java.util.concurrent.CancellationException;

public interface ReceiveChannel {
   void cancel();

   void cancel(CancellationException cause);

   boolean cancel(Throwable cause);

   SelectClauseSource getOnReceive();

   SelectClauseSource getOnReceiveCatching();

   SelectClauseSource getOnReceiveOrNull();

   boolean isClosedForReceive();

   boolean isEmpty();

   ValueIterator iterator();

   Object poll();

   Object receive(Continuation continuation);

   Object receiveCatching_JP2dKIU(Continuation continuation);

   Object receiveOrNull(Continuation continuation);

   Object tryReceive_PtdJZtk();
}
