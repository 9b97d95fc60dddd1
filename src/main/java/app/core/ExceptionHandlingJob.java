/*
 * Job whose constructor always passes true as its second super argument and which sends each job
 * exception to the coroutine exception handler of its own context.
 */
package app.core;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ExceptionHandlingJob extends ActiveJob {
    public ExceptionHandlingJob(CoroutineContext2 coroutineContext, boolean active) {
        super(coroutineContext, true, active);
    }

    @Override
    public boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
