/*
 * Static helpers that record each message at most once in the shared LogHelper.loggedMessages set.
 * warmUp only reads LottieConfig.defaultAsyncUpdates, which loads that class.
 */
package app.core;

import com.airbnb.lottie.AsyncUpdates;

import java.util.HashSet;

public abstract class LottieLogger {

    public static final LogHelper helper = new LogHelper();

    public static void logOnce(String message) {
        HashSet set = LogHelper.loggedMessages;
        // A repeated message changes nothing, so the set only grows with new text.
        if (!set.contains(message)) {
            set.add(message);
        }
    }

    public static void warmUp() {
        AsyncUpdates updates = LottieConfig.defaultAsyncUpdates;
    }

    public static void warnOnce(String message, Throwable error) {
        HashSet set = LogHelper.loggedMessages;
        if (!set.contains(message)) {
            set.add(message);
        }
    }
}
