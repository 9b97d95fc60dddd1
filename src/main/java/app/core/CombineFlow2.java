/*
 * Combines several flows into one by handing them and a transform to kotlinx's internal combine
 * routine, which emits the results to the collector passed in.
 */
package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.flow.FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$2$2;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombineFlow2 implements CollectableFlow {
    final CollectableFlow[] flows;
    final Function5 transform;

    public CombineFlow2(CollectableFlow[] flows, Function5 transform) {
        this.flows = flows;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        CollectableFlow[] flowArr = this.flows;
        final Function0 nullArray = kotlinx.coroutines.flow.u6cd.nullArrayFactory$FlowKt__ZipKt();
        Function5 function5 = this.transform;
        // The transform is wrapped so combineInternal can call it with the values it gathers from
        // the flows.
        Object combineInternal = CombineKt.combineInternal(
                flowCollector,
                flowArr,
                nullArray,
                new FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$2$2(null, function5),
                continuation
        );
        // The suspension marker must be returned as it is, so that the coroutine machinery resumes
        // this call later. Any other result means collection has finished, and Unit is returned.
        if (combineInternal == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return combineInternal;
        }
        return Unit.INSTANCE;
    }
}
