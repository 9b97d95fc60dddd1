/*
 * Wraps a Runnable as a dispatched task that carries its submission time and task context, runs
 * it, and describes itself for debugging.
 */
package app.core;

public final class DispatchedRunnableTask extends DispatchedTask {
    public final Runnable block;

    public DispatchedRunnableTask(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override
    public void run() {
        // The finally block calls afterTask even when the block throws; the cast requires
        // taskContext to be a TaskContextImpl, otherwise a ClassCastException is raised after the
        // run.
        try {
            this.block.run();
        } finally {
            ((TaskContextImpl) this.taskContext).afterTask();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Task[");
        sb.append(DebugUtils.getClassSimpleName(this.block));
        sb.append('@');
        sb.append(DebugUtils.getHexAddress(this.block));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        sb.append(this.taskContext);
        sb.append(']');
        return sb.toString();
    }
}
