/*
 * Links a child job to its parent. When invoked with a cancellation cause, it tells the child that
 * the parent job from getJob was cancelled. In the other direction, a child's cancellation is
 * forwarded to that same parent.
 */
package app.core;

import kotlin.Unit;

public final class ChildHandleNode extends ChildHandlerBase implements ChildHandle {
    public final ChildJob childJob;
    public ChildHandleNode(ChildJob childJob) {
        this.childJob = childJob;
    }

    @Override
    public Object invoke(Object obj) {
        // Function-style entry point: casts the argument to Throwable, delegates, and returns
        // Unit.
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable th) {
        ((kotlinx.coroutines.JobSupport) this.childJob).parentCancelled(getJob());
    }

    @Override
    public boolean childCancelled(Throwable th) {
        return getJob().childCancelled(th);
    }

    @Override
    public Job getParent() {
        return getJob();
    }
}
