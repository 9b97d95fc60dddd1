/*
 * Job interface for a task that also produces a value. Besides the Job members it redeclares for
 * cancellation, children, completion handlers and context composition, it adds a suspending await,
 * a select clause for awaiting, and non-suspending accessors for the finished value or failure.
 */
package app.core;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface AwaitableJob extends Job {
    @Override
    ChildHandle attachChild(ChildJob job);

    /**
     * Suspending call in continuation-passing form: the Object result is either the job's value or
     * the marker that means the caller has suspended.
     */
    Object await(Continuation continuation);

    @Override
    void cancel();

    @Override
    void cancel(CancellationException cancellationException);

    @Override
    boolean cancel(Throwable cancellationException);

    @Override
    Object fold(Object initial, Function2 operation);

    @Override
    ContextEntry get(ContextKey key);

    @Override
    CancellationException getCancellationException();

    @Override
    JobSequence getChildren();

    /**
     * Non-suspending read of the result, for callers that already know the job has completed.
     */
    Object getCompleted();

    Throwable getCompletionExceptionOrNull();

    @Override
    ContextKey getKey();

    AwaitClause getOnAwait();

    @Override
    JoinClause getOnJoin();

    @Override
    Job getParent();

    @Override
    Disposable2 invokeOnCompletion(Function1 handler);

    @Override
    Disposable2 invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler);

    @Override
    boolean isActive();

    @Override
    boolean isCancelled();

    @Override
    boolean isCompleted();

    @Override
    Object join(Continuation continuation);

    @Override
    ContextElement2 minusKey(ContextKey key);

    @Override
    ContextElement2 plus(ContextElement2 context);

    @Override
    Job plus(Job other);

    @Override
    boolean start();
}
