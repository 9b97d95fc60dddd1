/*
 * Runs when a risk check finishes and updates InitialYiDunRiskReporter's shared state. A final
 * result bumps the stored "login_check_risk" counter the first time the blocked flag is set, then
 * cancels any pending retry. Otherwise, for attempts below 3, it logs the retry to analytics and
 * posts a new retry task on the main handler after a delay taken from retryDelaysMs.
 */
package app.core;

import android.os.Handler;

import com.daltalin.gm.viewmodel.manager.InitialYiDunRiskReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RiskCheckTask implements Runnable {
    public final boolean finalResult;
    public final int retry;

    public RiskCheckTask(boolean finalResult, int retry) {
        this.finalResult = finalResult;
        this.retry = retry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The in-progress flag is cleared first, whatever the outcome.
        InitialYiDunRiskReporter.checking.set(false);
        Handler handler = InitialYiDunRiskReporter.mainHandler;
        if (this.finalResult) {
            AtomicBoolean blocked = InitialYiDunRiskReporter.blocked;
            // compareAndSet bumps the counter only once while blocked stays set; with nothing
            // stored the counter reads as 1, so the first write is 2.
            if (blocked.compareAndSet(false, true)) {
                KvStore.putInt(KvStore.getInt("login_check_risk", 1) + 1, "login_check_risk");
            }
            DeferredTask3 pendingTask = InitialYiDunRiskReporter.riskTask;
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            InitialYiDunRiskReporter.riskTask = null;
            return;
        }
        InitialYiDunRiskReporter.INSTANCE.getClass();
        int attempt = this.retry;
        // Retry 1 waits retryDelaysMs[0] and retry 2 waits retryDelaysMs[1]; attempt 3 or above
        // schedules nothing.
        if (attempt < 3) {
            DeferredTask3 nextTask = new DeferredTask3(10);
            // Only one retry task stays pending, because the older task is removed before the new
            // one is stored.
            DeferredTask3 previousTask = InitialYiDunRiskReporter.riskTask;
            if (previousTask != null) {
                handler.removeCallbacks(previousTask);
            }
            InitialYiDunRiskReporter.riskTask = nextTask;
            long delayMs = InitialYiDunRiskReporter.retryDelaysMs[attempt - 1];
            // Event 1354 records the delay and the number of the next attempt.
            Analytics.instance.track(1354, 0, delayMs, attempt + 1, 0);
            handler.postDelayed(nextTask, delayMs);
        }
    }
}
