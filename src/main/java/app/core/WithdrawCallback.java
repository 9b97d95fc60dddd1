/*
 * OkHttp callback whose outcome is both sampled and forwarded to the main thread, with mode
 * choosing between two flows. Each failure or bodiless response calls
 * PerformanceReporter.reportSample with requestCode, a negative status, the request type and
 * startTime, then usually posts follow-up tasks through MainThreadPoster. A response with a body
 * is read to a string and posted in a ResponseTask with a status code. The response is closed on
 * every path, including when reading throws.
 */
package app.core;

import com.common.withdraw.tixian.WithdrawBaseViewModel;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class WithdrawCallback implements Callback {

    public final WeChatUserInfoLoader host;
    public final int requestCode;
    /**
     * Start timestamp passed unchanged to every reportSample call.
     */
    public final long startTime;
    // 0 reports as request type 1, any other value as request type 2
    public final int mode;

    public WithdrawCallback(WeChatUserInfoLoader loader, int requestCode, long startTime, int mode) {
        this.mode = mode;
        this.host = loader;
        this.requestCode = requestCode;
        this.startTime = startTime;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.mode) {
            case 0:
                // Status -1 marks onFailure; -2 below marks a response without a body.
                PerformanceReporter.reportSample(this.requestCode, -1, 1L, this.startTime);
                WeChatUserInfoLoader weChatUserInfoLoader = this.host;
                weChatUserInfoLoader.getClass();
                BaseModel baseModel = weChatUserInfoLoader.userCallback;
                // Without a user callback only the sample is reported; otherwise a bind task for
                // the view model is posted, then StateTask(0).
                if (baseModel != null) {
                    WithdrawBaseViewModel viewModel = (WithdrawBaseViewModel) baseModel;
                    MainThreadPoster.post(new WithdrawBindTask(viewModel, 0));
                    MainThreadPoster.post(new StateTask(0));
                    return;
                }
                return;
            default:
                // In the other mode a failure hands follow-up work to CheckAndReportTask variant
                // 0, while its bodiless path uses variant 1.
                PerformanceReporter.reportSample(this.requestCode, -1, 2L, this.startTime);
                MainThreadPoster.post(new CheckAndReportTask(this, 0));
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        switch (this.mode) {
            case 0:
                try {
                    if (response.body() == null) {
                        PerformanceReporter.reportSample(this.requestCode, -2, 1L, this.startTime);
                        // A bodiless response in mode 0 posts StateTask(1), as opposed to
                        // StateTask(0) after a failure.
                        MainThreadPoster.post(new StateTask(1));
                        response.close();
                        return;
                    } else {
                        // string() reads the whole body into memory and decodes it with the
                        // response's declared charset, UTF-8 if none.
                        String string = response.body().string();
                        Charset charset = StandardCharsets.UTF_8;
                        String content = new String(string.getBytes(charset), charset);
                        // A 2xx response is posted with code 0; otherwise the HTTP status goes
                        // through, e.g. a 404 posts 404.
                        int code = response.isSuccessful() ? 0 : response.code();
                        // The last argument picks the ResponseTask variant: 0 here and 1 in the
                        // other mode.
                        MainThreadPoster.post(new ResponseTask(this, content, code, 0));
                        response.close();
                        return;
                    }
                } catch (Throwable error) {
                    // The response is closed before rethrowing, so it is released even when
                    // reading the body fails.
                    response.close();
                    throw error;
                }
            default:
                try {
                    if (response.body() == null) {
                        PerformanceReporter.reportSample(this.requestCode, -2, 2L, this.startTime);
                        MainThreadPoster.post(new CheckAndReportTask(this, 1));
                        response.close();
                        return;
                    } else {
                        String string2 = response.body().string();
                        Charset charset2 = StandardCharsets.UTF_8;
                        String content2 = new String(string2.getBytes(charset2), charset2);
                        int code2 = response.isSuccessful() ? 0 : response.code();
                        MainThreadPoster.post(new ResponseTask(this, content2, code2, 1));
                        response.close();
                        return;
                    }
                } catch (Throwable error2) {
                    response.close();
                    throw error2;
                }
        }
    }
}
