/*
 * A coroutine that cancels itself with a TimeoutCancellationException when it is run. The
 * exception carries the stored time and the Delay found in this coroutine's context. Its debug
 * name includes the timeout.
 */
package app.core;

public final class TimeoutCoroutine extends CoroutineBase implements Runnable {

  public final long time;

  public TimeoutCoroutine(long time, Continuation continuation) {
      // The context is taken from the continuation, so this coroutine runs in the caller's
      // context.
      super(continuation.getContext(), continuation);
      this.time = time;
  }

  @Override
  public String nameString$kotlinx_coroutines_core() {
      StringBuilder builder = new StringBuilder().append(super.nameString$kotlinx_coroutines_core());
      // Adds the text "(timeMillis=", the time and a closing ')' after the base name.
      String appendLongChar = CommonUtils2.appendLongChar(builder.append("(timeMillis="), time, ')');
      return appendLongChar;
  }


  @Override
  public void run(){
      cancelCoroutine(kotlinx.coroutines.TimeoutKt.TimeoutCancellationException(time,
              kotlinx.coroutines.DelayKt.getDelay(getContext()), this));
  }

}
