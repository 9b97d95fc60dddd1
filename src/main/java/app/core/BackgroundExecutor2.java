/*
 * Exposes the shared background executor, taken once from GlobalExecutor, as a static constant.
 */
package app.core;

import java.util.concurrent.ExecutorService;

public abstract class BackgroundExecutor2 {
    public static final ExecutorService executor = GlobalExecutor.getExecutor();
}
