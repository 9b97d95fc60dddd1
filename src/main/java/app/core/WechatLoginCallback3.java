/*
 * Receives status events for a WeChatUserInfoLoader host. Each progress and failure event is first
 * reported to PerformanceReporter with requestId, a fixed 3 and startTime, and is then routed by
 * its code. Success (progress 200) posts two tasks to the main thread, code 11007 in onFail closes
 * every activity, and other codes pass the message to the host's postToMainThread.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;

import com.garrilix.common.bean.WechatBean;

public final class WechatLoginCallback3 implements StatusCallback {
    public final WeChatUserInfoLoader host;
    public final int requestId;
    public final long startTime;
    public final WechatBean wechatBean;

    public WechatLoginCallback3(WeChatUserInfoLoader host, int requestId, long startTime, WechatBean wechatBean) {
        this.host = host;
        this.requestId = requestId;
        this.startTime = startTime;
        this.wechatBean = wechatBean;
    }

    @Override
    public void onProgress(int progress, String message) {
        // The 200 success code is reported as 0 and any other value passes through unchanged, so
        // 200 gives 0 and 404 gives 404.
        PerformanceReporter.reportSample(this.requestId, progress == 200 ? 0 : progress, 3L, this.startTime);
        if (progress == 200) {
            // If the host is finishing, nothing is posted. Otherwise the two posts run in order:
            // DispatchRunnable5 with 1 first, then a LoaderTask carrying wechatBean.
            if (!WeChatUserInfoLoader.isHostFinishing(this.host)) {
                MainThreadPoster.post(new DispatchRunnable5(this, 1));
                this.host.getClass();
                MainThreadPoster.post(new LoaderTask(this.host, this.wechatBean, 0));
                return;
            }
            return;
        }
        // Any progress value other than 200 hands the message to the host's postToMainThread.
        WeChatUserInfoLoader.postToMainThread(this.host, message);
    }

    /**
     * Code 11007 shows a non-empty message if a handler exists, then finishes all activities.
     * Other codes go to postToMainThread.
     */
    @Override
    public void onFail(int code, String message) {
        // Unlike onProgress, the raw failure code is reported here, with no mapping of 200 to 0.
        PerformanceReporter.reportSample(this.requestId, code, 3L, this.startTime);
        WeChatUserInfoLoader weChatUserInfoLoader = this.host;
        if (code == 11007) {
            if (!TextUtils.isEmpty(message)) {
                Handler handler = ToastUtil.mainHandler;
                if (handler != null) {
                    handler.post(new DelegatingRunnable(1, message, new Object[0]));
                }
            }
            weChatUserInfoLoader.getClass();
            AppSessionManager.getInstance().getClass();
            AppSessionManager.finishAllActivity();
            return;
        }
        WeChatUserInfoLoader.postToMainThread(weChatUserInfoLoader, message);
    }
}
