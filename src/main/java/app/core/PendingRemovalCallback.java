/*
 * Completes one pending entry shared through ConfigHolder.pending: onResult removes the key, sets
 * the shared done flag and, once the map is empty, calls ConfigHolder.checkIdle.
 */
package app.core;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 资产缓存回调：移除待处理并在空闲时检查
 */
public final class PendingRemovalCallback implements ResultCallback {
    public final int kind;
    public final String key;
    public final AtomicBoolean done;

    public PendingRemovalCallback(String key, AtomicBoolean done, int kind) {
        this.kind = kind;
        this.key = key;
        this.done = done;
    }

    @Override
    public void onResult(Object result) {
        // Both branches do the same work, so kind changes nothing here and the result object is
        // never read; removing a key that is already absent still sets done and can still trigger
        // checkIdle.
        switch (kind) {
            // 结果回调
            case 0 -> {
                HashMap map = ConfigHolder.pending;
                map.remove(key);
                done.set(true);
                if (map.size() == 0) ConfigHolder.checkIdle();
            }
            // 异常回调
            default -> {
                HashMap map = ConfigHolder.pending;
                map.remove(key);
                done.set(true);
                if (map.size() == 0) ConfigHolder.checkIdle();
            }
        }
    }
}
