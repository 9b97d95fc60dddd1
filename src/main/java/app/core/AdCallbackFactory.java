package app.core;

import android.util.SparseArray;
import com.fenriza.step.lib.TodayStepService;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import java.util.function.Function;

/**
 * The step counter's listener: the service it counts for, and the count it reports. Kinds 0 and 4: the video
 * listener of a GroMore GDT adapter express ad function (GdtFunctionAdapter, NativeExpressAdFunction), which
 * tells GroMore's callback a video's start, pause, end and error under the codes its sibling listeners use.
 */
public final class AdCallbackFactory implements NativeExpressMediaListener {
    public final TodayStepService service;
    public final Object owner;
    public final int kind;

    public AdCallbackFactory(TodayStepService service) {
        this.service = service;
        this.owner = null;
        this.kind = -1;
    }

    public AdCallbackFactory(Object owner, int kind) {
        this.service = null;
        this.owner = owner;
        this.kind = kind;
    }

    public static void notifyStepCount(int count) {
        TodayStepService.todayStepCount = count;
    }

    private void report(int code, AdError error) {
        Function callback = kind == 0 ? ((GdtFunctionAdapter) owner).valueFunction
                : ((NativeExpressAdFunction) owner).callbackFunction;
        if (callback != null) {
            SparseArray sparseArray = new SparseArray();
            CommonUtils2.putIntAndClass(code, sparseArray, -99999987, -99999985, Void.class);
            if (error != null) {
                sparseArray.put(50006, new AdErrorWrapper(error));
            }
            callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public void onVideoReady(NativeExpressADView view, long duration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
        report(60018, null);
    }

    @Override
    public void onVideoPause(NativeExpressADView view) {
        report(60019, null);
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        report(60005, null);
    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError error) {
        report(60010, error);
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {
    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
    }
}
