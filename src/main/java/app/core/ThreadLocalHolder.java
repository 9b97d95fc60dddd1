/*
 * Holds one static raw ThreadLocal, so each thread reads and writes its own value.
 */
package app.core;

public abstract class ThreadLocalHolder {

    public static final ThreadLocal threadLocal = new ThreadLocal<>();

}
