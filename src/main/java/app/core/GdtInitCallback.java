/*
 * Reports how long the GDT ad SDK start took back to the adapter configuration: the caller's start
 * time and the callback time are passed, together with a success flag, to notifyInitTime.
 */
package app.core;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtInitCallback implements GDTAdSdk.OnStartListener {
  public final GdtAdapterConfiguration configuration;
  /**
   * Expected to come from System.currentTimeMillis, the clock the end timestamp is read from; a
   * value from another clock would make the interval meaningless.
   */
  public final long startTime;

  public GdtInitCallback(GdtAdapterConfiguration gdtAdapterConfiguration, long startTime) {
    this.configuration = gdtAdapterConfiguration;
    this.startTime = startTime;
  }

  @Override
  public final void onStartFailed(Exception e) {
    // Failure reports flag 0; for example, start 1000 and a callback at 1250 give
    // notifyInitTime(0, 1000, 1250).
    long currentTimeMillis = System.currentTimeMillis();
    GdtAdapterConfiguration gdtAdapterConfiguration = this.configuration;
    long start = this.startTime;
    gdtAdapterConfiguration.notifyInitTime(0, start, currentTimeMillis);
  }

  @Override
  public final void onStartSuccess() {
    // Success reports flag 1 with the same start and current time pair.
    long currentTimeMillis = System.currentTimeMillis();
    GdtAdapterConfiguration gdtAdapterConfiguration = this.configuration;
    long start = this.startTime;
    gdtAdapterConfiguration.notifyInitTime(1, start, currentTimeMillis);
  }
}
