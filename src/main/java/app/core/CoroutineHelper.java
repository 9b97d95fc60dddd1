/*
 * Static pass-through helpers for select-style builders. invoke forwards a clause and a block to
 * the dispatcher, and onTimeout forwards a timeout and a block to SelectTimeoutKt.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineHelper {

    public static <R, P, Q> void invoke(RequestDispatcher selectBuilder,
                                          ClauseProvider clauseProvider, Function2<? super Q, ? super Continuation, ? extends Object> block) {
        // The middle argument is always null, so the clause is registered without a parameter.
        selectBuilder.invoke(clauseProvider, null, block);
    }

    public static <R> void onTimeout(RequestDispatcher selectBuilder,
                                       long timeoutMillis, Function1<? super Continuation, ? extends Object> block) {
        SelectTimeoutKt.onTimeout(selectBuilder, timeoutMillis, block);
    }
}
