/*
 * Defers one of five Cronet helper calls: run passes the stored task name and Runnable to the
 * helper that taskType selects.
 */
package app.core;

import org.chromium.net.impl.CronetBidirectionalStream;
import org.chromium.net.impl.CronetUploadDataStream;
import org.chromium.net.impl.CronetUrlRequest;
import org.chromium.net.impl.CronetUrlRequestContext;
import org.chromium.net.impl.JavaUploadDataSinkBase;

public final class CronetTaskRunnable implements Runnable {
  public final int taskType;
  public final String taskName;
  public final Runnable task;

  public CronetTaskRunnable(Runnable task, String taskName, int taskType) {
    this.taskType = taskType;
    this.taskName = taskName;
    this.task = task;
  }

  @Override
  public void run() {
    int taskType = this.taskType;
    Runnable task = this.task;
    String taskName = this.taskName;
    // Types 0 to 3 each select a fixed Cronet class. Any other value, negatives included, goes to
    // JavaUploadDataSinkBase.
    switch (taskType) {
      case 0:
        CronetBidirectionalStream.ข(taskName, task);
        return;
      case 1:
        CronetUploadDataStream.ඇ(taskName, task);
        return;
      case 2:
        CronetUrlRequest.ᇈ(taskName, task);
        return;
      case 3:
        CronetUrlRequestContext.ߦ(taskName, task);
        return;
      default:
        JavaUploadDataSinkBase.ᇈ(taskName, task);
    }
  }
}
