/*
 * Describes a unit of work: a named Callable with a retry flag and a timeout, plus its own
 * TaskCompletionSource created with the job, whose Task can be handed out before the work runs.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class TaskJob {
  public final String name;

  public final boolean retryable;

  public final long timeoutMillis;

  public final TaskCompletionSource completionSource = new TaskCompletionSource<>();

  public final Callable task;

  public TaskJob(String name, Callable task, boolean retryable, long timeoutMillis) {
    this.name = name;
    this.task = task;
    this.retryable = retryable;
    this.timeoutMillis = timeoutMillis;
  }
}
