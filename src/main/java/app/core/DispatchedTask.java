/*
 * Base for Runnable tasks that carry a submission time and a TaskContext, from which the task mode
 * is read.
 */
package app.core;

public abstract class DispatchedTask implements Runnable {
  public long submissionTime;
  public TaskContext taskContext;
  
  public DispatchedTask(long submissionTime, TaskContext taskContext) {
    this.submissionTime = submissionTime;
    this.taskContext = taskContext;
  }
  
  /**
   * Defaults to a submission time of 0 and the non-blocking context.
   */
  public DispatchedTask() {
    this(0L, TaskContexts.NonBlockingContext );
  }
  
  public final int getMode$kotlinx_coroutines_core() {
    // Assumes taskContext is a TaskContextImpl; any other implementation makes this cast throw
    // ClassCastException.
    return ((TaskContextImpl)this.taskContext).getTaskMode();
  }
}
