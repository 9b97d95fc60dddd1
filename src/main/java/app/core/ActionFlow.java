package app.core;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import app.core.u12c4;
import app.core.uab0;
import app.core.uc15;

/**
 * Collects the upstream flow through a collector that also receives the given action.
 */
public final class ActionFlow implements uab0 {
    final uab0 upstream;
    final Function2 action;

    public ActionFlow(uab0 upstream, Function2 action) {
        this.upstream = upstream;
        this.action = action;
    }

    @Override
    public Object collect(u12c4 collector, uc15 continuation) {
        // Values reach the downstream collector through a wrapper that also holds action. A
        // suspended result is returned as is; any other becomes Unit.INSTANCE.
        Object result = upstream.collect(new kotlinx.coroutines.flow.ue92(collector, action), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
