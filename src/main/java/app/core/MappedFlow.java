package app.core;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.core.u12c4;
import app.core.uab0;
import app.core.uc15;

/**
 * Collects the upstream flow through a wrapping collector.
 */
public final class MappedFlow implements uab0 {
    final uab0 upstream;

    public MappedFlow(uab0 upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(u12c4 collector, uc15 continuation) {
        Object result = upstream.collect(new kotlinx.coroutines.flow.u8ba(collector), continuation);
        // A suspended result passes through as is; any completed value is replaced by
        // Unit.INSTANCE, so callers never see upstream's value.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
