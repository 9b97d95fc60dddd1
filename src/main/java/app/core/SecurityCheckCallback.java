/*
 * Handles the result of the HTPCallback check. It logs an analytics event with the code clamped to
 * ±1,000,000, the time elapsed since the recorded start, and a flag for whether the code was 200.
 * On 200 it marks the app as passed, logs a second event and posts a ReportTask on the EventBus,
 * and also posts a Placeholder4 when the device id is empty.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.garrilix.common.app.JlApp;
import com.netease.htprotect.callback.HTPCallback;

import org.greenrobot.eventbus.EventBus;

public final class SecurityCheckCallback implements HTPCallback {
    public final JlApp app;

    public SecurityCheckCallback(JlApp jlApp) {
        this.app = jlApp;
    }

    @Override // com.netease.htprotect.callback.HTPCallback
    public final void onReceive(int code, String msg) {
        long resultFlag;
        Analytics analytics = Analytics.instance;
        // For example, a code of 5,000,000 is logged as 1,000,000.
        int min = Math.max(-1000000, Math.min(1000000, code));
        // getAndSet(0) uses up the start time, so a repeated callback logs 0 ms; an unset start
        // also gives 0, and max keeps the value from going negative.
        long andSet = this.app.riskCheckStartMs.getAndSet(0L);
        long max = andSet <= 0 ? 0L : Math.max(0L, SystemClock.elapsedRealtime() - andSet);
        if (code == 200) {
            resultFlag = 1;
        } else {
            resultFlag = 0;
        }
        analytics.track(1351, min, max, resultFlag, 0);
        if (code == 200) {
            this.app.securityPassed = true;
            analytics.track(1355, 0, 0L, 15, 4);
            String token = this.app.token;
            EventBus.getDefault().post(new ReportTask());
            if (TextUtils.isEmpty(this.app.deviceId)) {
                String currentToken = this.app.token;
                EventBus.getDefault().post(new Placeholder4());
                return;
            }
            return;
        }
        String failedToken = this.app.token;
    }
}
