/*
 * Argument check for parallelism levels: it rejects any value below 1.
 */
package app.core;

public abstract class ConcurrencyUtils {
   public static final void checkParallelism(int x) {
      if(x < 1) {
         // For example, x = 0 fails, and the message ends with the rejected value.
         String message = MiscUtils.concatInt("Expected positive parallelism level, but got ", x);
         throw new IllegalArgumentException(message.toString());
      }
   }
}
