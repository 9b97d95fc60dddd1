/*
 * Keeps one EventLoop per thread in a ThreadLocal. getEventLoop creates a loop through
 * EventLoopFactory on its first call on a thread and caches it there. currentOrNull only reads the
 * slot and never creates a loop. resetEventLoop empties the slot, so the next getEventLoop on that
 * thread builds a new loop.
 */
package app.core;

/**
 * Holds one event loop per thread, created lazily on first request.
 */
public final class ThreadEventLoop {
    public static final ThreadEventLoop INSTANCE = new ThreadEventLoop();
    private static final ThreadLocal<EventLoop> ref = ThreadLocalFactory2.commonThreadLocal(new Sentinel("ThreadLocalEventLoop"));

    private ThreadEventLoop() {
    }

    public final EventLoop currentOrNull$kotlinx_coroutines_core() {
        return ref.get();
    }

    public final EventLoop getEventLoop$kotlinx_coroutines_core() {
        ThreadLocal ref2 = ref;
        EventLoop eventLoop = (EventLoop) ref2.get();
        // A loop set earlier through setEventLoop is returned as it is and is never replaced.
        if (eventLoop == null) {
            eventLoop = EventLoopFactory.createEventLoop();
            ref2.set(eventLoop);
        }
        return eventLoop;
    }

    public final void resetEventLoop$kotlinx_coroutines_core() {
        ref.set(null);
    }

    public final void setEventLoop$kotlinx_coroutines_core(EventLoop eventLoop) {
        ref.set(eventLoop);
    }
}
