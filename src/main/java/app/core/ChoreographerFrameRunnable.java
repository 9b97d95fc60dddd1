/*
 * Wraps a CancellableContinuation2 in a Runnable whose run hands it to ChoreographerHelper, so
 * that helper call can be posted and run later.
 */
package app.core;

public final class ChoreographerFrameRunnable implements Runnable {
  final CancellableContinuation2 continuation;

  public ChoreographerFrameRunnable(CancellableContinuation2 continuation) {
    this.continuation = continuation;
  }

  @Override
  public final void run() {
    ChoreographerHelper.updateChoreographerAndPostFrameCallback(continuation);
  }
}
