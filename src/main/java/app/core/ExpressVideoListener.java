/*
 * Receives video playback events for a NativeExpressADView and writes some of them to
 * MediationApiLog under the host holder's TAG. onVideoInit logs a snapshot of the bound video
 * player's state, duration and current position. onVideoLoading and onVideoCached log only their
 * names, and every other event is ignored.
 */
package app.core;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

public final class ExpressVideoListener implements NativeExpressMediaListener {
    public final NativeAdHolder2 host;

    public ExpressVideoListener(NativeAdHolder2 host2) {
        this.host = host2;
    }

    @Override
    public final void onVideoInit(NativeExpressADView view) {
        String tag = this.host.TAG;
        StringBuilder sb = new StringBuilder("onVideoInit: ");
        AdData.VideoPlayer videoPlayer = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        // If the bound data has no VideoPlayer property, playerInfo stays null and the log line
        // reads "onVideoInit: null".
        String playerInfo = null;
        if (videoPlayer != null) {
            // Builds text of the form {state:S,duration:D,position:P}, e.g.
            // {state:1,duration:15000,position:0}.
            StringBuilder infoBuilder = new StringBuilder("{");
            infoBuilder.append("state:");
            infoBuilder.append(videoPlayer.getVideoState());
            infoBuilder.append(",");
            infoBuilder.append("duration:");
            infoBuilder.append(videoPlayer.getDuration());
            infoBuilder.append(",");
            infoBuilder.append("position:");
            infoBuilder.append(videoPlayer.getCurrentPosition());
            infoBuilder.append("}");
            playerInfo = infoBuilder.toString();
        }
        MediationApiLog.i(tag, sb.append(playerInfo).toString());
    }

    @Override
    public final void onVideoLoading(NativeExpressADView nativeExpressADView) {
        MediationApiLog.i(this.host.TAG, "onVideoLoading");
    }

    @Override
    public final void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
    }

    @Override
    public final void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoComplete(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
    }

    @Override
    public final void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoCached(NativeExpressADView nativeExpressADView) {
        MediationApiLog.i(this.host.TAG, "onVideoCached");
    }
}
