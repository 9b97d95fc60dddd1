/*
 * Bridges an asynchronous OAID lookup to a thread waiting on the latch. On success, the OAID is
 * stored in the shared AtomicReference. Both success and error count the latch down, so a waiter
 * wakes up in either case and then reads the reference.
 */
package app.core;

import com.garrilix.fingerprint.log.JLLog;
import com.mivato.oaid.IGetter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class OaidLatchCallback implements IGetter {
    public final int mode;
    public final Object lock;
    public final AtomicReference result;
    public final CountDownLatch latch;

    public OaidLatchCallback(Object lock, AtomicReference result, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.lock = lock;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onOAIDGetComplete(String oaid) {
        switch (mode) {
            case 0:
                // 写入结果并唤醒等待线程
                result.set(oaid);
                latch.countDown();
                break;
            default:
                result.set(oaid);
                latch.countDown();
                break;
        }
    }

    @Override
    public void onOAIDGetError(Exception e) {
        switch (mode) {
            case 0:
                // 失败时不写入结果，只唤醒等待线程
                JLLog.isDebugEnabled();
                latch.countDown();
                break;
            default:
                JLLog.isWarnEnabled();
                latch.countDown();
                break;
        }
    }
}
