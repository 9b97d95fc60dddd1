/*
 * Task context that only reports the mode given at construction; its afterTask hook does nothing.
 */
package app.core;

public final class TaskContextImpl implements TaskContext {
    private final int taskMode;

    public TaskContextImpl(int taskMode) {
        this.taskMode = taskMode;
    }

    @Override
    public int getTaskMode() {
        return this.taskMode;
    }

    @Override
    public void afterTask() {
    }
}
