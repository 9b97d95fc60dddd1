/*
 * Declares how blocks are registered against clauses: the invoke overloads pair a clause source, a
 * provider (with or without a parameter) or function clauses with a block taking a continuation
 * handle, and onTimeout pairs a millisecond timeout with a block.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface RequestDispatcher {
    <Q> void invoke(SelectClauseSource clause, Function2<? super Q, ? super ContinuationHandle, ?> block);

    <P, Q> void invoke(ClauseProvider clause, P param, Function2<? super Q, ? super ContinuationHandle, ?> block);

    <P, Q> void invoke(ClauseProvider clause, Function2<? super Q, ? super ContinuationHandle, ?> block);

    void invoke(ClauseFunctions clause, Function1<? super ContinuationHandle, ?> block);

    void onTimeout(long timeoutMillis, Function1<? super ContinuationHandle, ?> block);

}
