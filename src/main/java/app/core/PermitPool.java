/*
 * Permit pool contract: suspending acquire, release, non-blocking tryAcquire, permit count.
 */
package app.core;

public interface PermitPool {

    Object acquire(Continuation continuation);

    void release();

    int getAvailablePermits();

    boolean tryAcquire();
}
