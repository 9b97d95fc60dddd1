/*
 * Job subclass whose childCancelled always returns false for any throwable a child reports.
 */
package app.core;

public final class SupervisorJobImpl extends JobBase {
    public SupervisorJobImpl(Job job) {
        super(job);
    }

    @Override // app.core.JobBase
    public final boolean childCancelled(Throwable th) {
        return false;
    }
}
