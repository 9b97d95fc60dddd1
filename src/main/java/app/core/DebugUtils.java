/*
 * Builds short debug labels: an identity hash in hex, a class's simple name, and a description of
 * a continuation. toDebugString uses CoroutineImpl's own toString. For any other continuation it
 * builds toString plus "@" plus the hex identity hash. If building that string throws, it falls
 * back to the class's full name with the same suffix.
 */
package app.core;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class DebugUtils {
    public static final String getHexAddress(Object target) {
        return Integer.toHexString(System.identityHashCode(target));
    }

    public static final String getClassSimpleName(Object target) {
        return target.getClass().getSimpleName();
    }

    public static final String toDebugString(Continuation continuation) {
        Object debugString;
        if (continuation instanceof CoroutineImpl) {
            debugString = continuation.toString();
        } else {
            Object result;
            try {
                result = continuation + "@" + getHexAddress(continuation);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }

            // A non-null exception here means the catch above ran and stored a failure instead of
            // a string.
            if (Result.exceptionOrNull_impl(result) != null) {
                result = continuation.getClass().getName() + '@' + getHexAddress(continuation);
            }

            debugString = result;
        }

        return (String) debugString;
    }
}
