/*
 * Caches one Throwable-to-Throwable function per exception class, produced on first request by
 * ud87.createConstructor. A lookup first tries the map under the read lock. On a miss it moves to
 * the write lock, checks again and stores the new function.
 */
package app.core;

import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function1;

public final class ExceptionConstructorCache extends ConstructorCache {

    public static final ExceptionConstructorCache INSTANCE = new ExceptionConstructorCache();

    private static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /**
     * WeakHashMap keys let an exception class be collected once nothing else references it, and
     * its entry goes with it.
     */
    private static final WeakHashMap<Class<? extends Throwable>, Function1<Throwable, Throwable>> exceptionCtors = new WeakHashMap<>();

    private ExceptionConstructorCache() {
    }

    @Override
    public Function1<Throwable, Throwable> get(Class<? extends Throwable> type) {
        Function1<Throwable, Throwable> constructor = null;
        ReentrantReadWriteLock.ReadLock readLock = cacheLock.readLock();
        readLock.lock();

        try {
            constructor = exceptionCtors.get(type);
        } finally {
            readLock.unlock();
        }

        if (constructor != null)
            return constructor;

        // Release the read holds of this thread before taking the write lock and restore them afterwards
        ReentrantReadWriteLock.ReadLock heldReadLock = cacheLock.readLock();
        // Read holds cannot be upgraded, so a thread still holding them would block forever in
        // writeLock.lock. A thread that already owns the write lock can reenter it, so it releases
        // nothing.
        final int holdCount = ((cacheLock.getWriteHoldCount() == 0) ? cacheLock.getReadHoldCount() : 0);
        for (int i = 0; i < holdCount; i++) {
            heldReadLock.unlock();
        }

        int i = 0;

        ReentrantReadWriteLock.WriteLock writeLock = cacheLock.writeLock();
        writeLock.lock();

        try {
            // Another thread may have stored the entry between releasing the read lock and
            // acquiring the write lock.
            Function1<Throwable, Throwable> ctor = exceptionCtors.get(type);
            if (ctor != null) {
                return ctor;
            }

            Function1<Throwable, Throwable> res = kotlinx.coroutines.internal.ud87.createConstructor(type);
            exceptionCtors.put(type, res);
            return res;
        } finally {
            // Read holds are taken back before the write lock is released, which is a downgrade
            // the lock permits. The caller therefore ends with the same holds, even if
            // createConstructor throws and nothing is cached.
            while (i < holdCount) {
                heldReadLock.lock();
                i++;
            }
            writeLock.unlock();
        }
    }
}
