/*
 * Wraps a call on a Chromium upload data sink as a checked runnable: actionType 0 runs one static
 * sink method, and any other value runs the other.
 */
package app.core;

import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;

public final class UploadSinkTask implements JavaUrlRequestUtils.CheckedRunnable {

  public final int actionType;

  public final JavaUploadDataSinkBase sink;

  public UploadSinkTask(JavaUploadDataSinkBase sink, int actionType) {
    this.actionType = actionType;
    this.sink = sink;
  }

  @Override
  public final void run() {
    switch (this.actionType) {
      case 0:
        JavaUploadDataSinkBase.ရ(sink);
        break;
      default:
        JavaUploadDataSinkBase.ժ(sink);
        break;
    }
  }
}
