package app.core;

/**
 * 线程本地变量存储类，为每个线程提供独立的 ThreadState 实例
 */
public final class ThreadLocalHolder2 extends ThreadLocal {
    /**
     * 重写初始化方法，为每个线程创建独立的ThreadState实例
     *
     * @return 新创建的ThreadState实例
     */
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        // Runs once per thread on the first get or after remove, so threads never share a
        // ThreadState.
        return new ThreadState();
    }
}
