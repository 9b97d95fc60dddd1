package app.core;

/**
 * The per-thread state ThreadLocalHolder2 hands out, one per thread.
 */
public final class ThreadState {
}
