/*
 * Adapts BannerAdHolder.compute into a Callable, so an executor can run it and return its value.
 */
package app.core;

import java.util.concurrent.Callable;

public final class FutureCallable implements Callable {
   public final BannerAdHolder source;

   public FutureCallable(BannerAdHolder source) {
      this.source = source;
   }

   @Override
   public Object call() {
      return this.source.compute();
   }
}
