/*
 * Registers a timeout clause on a select builder, pairing the block with the clause built from the
 * timeout. The second overload first converts its long timeout through toDelayMillis_LRDsOJo.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.selects.ud87;

public abstract class SelectTimeoutKt {
    public static final <R> void onTimeout(SelectionBuilder $this$onTimeout, long timeMillis, Function1<? super SelectContinuation, ? extends Object> block) {
        $this$onTimeout.invoke(new ud87(timeMillis).getSelectClause(), block);
    }

    public static final <R> void onTimeout_8Mi8wO0(SelectionBuilder $this$onTimeout, long timeout, Function1<? super SelectContinuation, ? extends Object> block) {
        onTimeout($this$onTimeout, kotlinx.coroutines.u7e6.toDelayMillis_LRDsOJo(timeout), block);
    }
}
