/*
 * Process-wide Lottie settings: async updates fixed to AUTOMATIC, plus volatile slots for a
 * composition fetcher and a cache.
 */
package app.core;

import com.airbnb.lottie.AsyncUpdates;

public abstract class LottieGlobals {
    public static final AsyncUpdates asyncUpdates = AsyncUpdates.AUTOMATIC;
    public static volatile CompositionFetcher fetcher;
    public static volatile CompositionCache cache;
}
