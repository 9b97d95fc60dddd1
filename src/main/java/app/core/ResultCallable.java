/*
 * Adapts a ResultProvider to Callable: each call() runs compute() on the wrapped target and
 * returns its result unchanged.
 */
package app.core;

import java.util.concurrent.Callable;

/**
 * 用于将 ResultProvider 的结果提供器包装成 Callable。
 */
public final class ResultCallable implements Callable {
    public final ResultProvider target;

    public ResultCallable(ResultProvider target) {
        this.target = target;
    }

    @Override
    public Object call() {
        Object obj;
        ResultProvider tgt = this.target;
        obj = tgt.compute();
        return obj;
    }
}
