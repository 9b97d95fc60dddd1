/*
 * Continuation for awaiting a job. Its cancellation cause prefers the job's root cause, then the
 * cause held by a CancellableBase state, and otherwise falls back to the parent's cancellation
 * exception.
 */
package app.core;

public final class CancellableAwait extends CancellableContinuation3 {
	private final kotlinx.coroutines.JobSupport job;

	public CancellableAwait(Continuation<Object> continuation, kotlinx.coroutines.JobSupport job) {
		super(continuation, 1);
		this.job = job;
	}

	@Override
	public Throwable getContinuationCancellationCause(Job parent) {
		// The job's state is read afresh on each call.
		Object state = this.job.getState$kotlinx_coroutines_core();
		if (state instanceof RootCauseHolder) {
			Throwable throwable = ((RootCauseHolder) state).getRootCause();
			if (throwable != null) {
				return throwable;
			}
		}
		if (state instanceof CancellableBase) {
			return ((CancellableBase) state).cause;
		}
		return parent.getCancellationException();
	}

	@Override
	public String nameString() {
		return "AwaitContinuation";
	}
}
