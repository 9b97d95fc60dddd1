/*
 * Adapts a TaskOwner to Callable, so call returns the owner's execute result.
 */
package app.core;

import java.util.concurrent.Callable;

public final class OwnerCallable implements Callable {

    public final TaskOwner owner;

    public OwnerCallable(TaskOwner task) {
        this.owner = task;
    }

    @Override
    public Object call() {
        return this.owner.execute();
    }
}
