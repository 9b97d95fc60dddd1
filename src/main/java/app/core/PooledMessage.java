/*
 * Recycles message objects through one static list shared by all callers. obtain takes the last
 * pooled message while holding the pool's lock, refills it and returns it. A new message is made
 * only when the list is empty.
 */
package app.core;

import java.util.ArrayList;

public final class PooledMessage {

    public static final ArrayList pool = new ArrayList();

    public PooledMessage next;
    public Object payload;
    public Object callback;

    public static PooledMessage obtain(Object payload, Object callback) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PooledMessage drop = (PooledMessage) pool.remove(size - 1);
                drop.payload = payload;
                drop.callback = callback;
                // A reused message must not keep an old link; a new one already has next set to
                // null.
                drop.next = null;
                return drop;
            }
        }
        PooledMessage message = new PooledMessage();
        message.payload = payload;
        message.callback = callback;
        return message;
    }

}
