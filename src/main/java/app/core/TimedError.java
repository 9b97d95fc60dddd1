/*
 * Immutable triple that bundles a ParamsBundle result, a long timestamp and the Throwable recorded
 * with them.
 */
package app.core;

public final class TimedError {
   public final ParamsBundle result;
   public final long timestamp;
   public final Throwable error;

   public TimedError(ParamsBundle result, long timestamp, Throwable error) {
      this.result = result;
      this.timestamp = timestamp;
      this.error = error;
   }
}
