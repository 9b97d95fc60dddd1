/*
 * A Callable that asks GDTAdSdk's manager to show its open-or-install-app dialog. It passes a
 * GdtDialogCallback built from the owner and 11, and returns the int result.
 */
package app.core;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.concurrent.Callable;

public final class ShowDialogCallable implements Callable {
    public final AdInitializer owner;

    public ShowDialogCallable(AdInitializer owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        int result = 0;
        // Catching Throwable means Errors are swallowed too, so call never throws.
        try {
            result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GdtDialogCallback(owner, 11));
        } catch (Throwable ignored) {
            // 展示失败时返回 0
        }
        return result;
    }
}
