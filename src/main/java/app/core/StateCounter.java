/*
 * Holds an atomic counter that counts as done only at exactly 3. isDone tests for equality, so a
 * count of 4 or more reads as not done.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class StateCounter {
    // 原子整型计数器，用于状态跟踪
    public final AtomicInteger counter = new AtomicInteger(0);

    static {
        EmptyConstructorHolder.INSTANCE.getClass();
    }

    /**
     * 检查计数器是否已完成（计数达到3）
     *
     * @return 当计数器值为3时返回true
     */
    public final boolean isDone() {
        return this.counter.get() == 3;
    }

}
