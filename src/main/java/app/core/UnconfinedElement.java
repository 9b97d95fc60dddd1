/*
 * Coroutine context element registered under the static Key, carrying a mutable flag.
 */
package app.core;

public final class UnconfinedElement extends ContextElementBase {
    // 构造函数
    public UnconfinedElement() {
        super(Key);
    }

    /**
     * Starts false for each new element.
     */
    public boolean dispatcherWasUnconfined = false;

    // 作为元素的键（Key）
    public static final UnconfinedElementKey Key = new UnconfinedElementKey(null);
}
