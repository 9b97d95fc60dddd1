/*
 * Adapts the interstitial ad SDK's media and reward callbacks to an InterstitialAdapterFunction.
 * Only reward, video completion and video error do anything; the other callbacks are empty. Reward
 * and error events are packed into a SparseArray keyed by integer codes and passed to the
 * adapter's callback, while completion calls notifyLoaded on the adapter directly.
 */
package app.core;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.Objects;

public final class InterstitialRewardListener implements UnifiedInterstitialMediaListener, ADRewardListener {

    public final InterstitialAdapterFunction adapter;

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(long videoDuration) {
    }

    public InterstitialRewardListener(InterstitialAdapterFunction adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReward(Map<String, Object> rewardData) {
        // The toString results here and in onVideoError are discarded.
        Objects.toString(rewardData);
        DebugLog.trace();
        InterstitialAdapterFunction adapterObj = this.adapter;
        // With no callback set on the adapter the reward is dropped without notice.
        if (adapterObj.callback != null) {
            SparseArray<Object> eventData = new SparseArray<>();
            // putIntAndClass fills the array with code 60007 and the two negative keys that
            // onVideoError sets by hand; the SDK's reward map is then stored under 50010.
            CommonUtils2.putIntAndClass(60007, eventData, -99999987, -99999985, Void.class);
            eventData.put(50010, rewardData);
            adapterObj.callback.apply(eventData);
        }
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
        DebugLog.trace();
        // Unlike the other two handlers, this one does not check the adapter's callback first.
        this.adapter.notifyLoaded();
    }

    @Override
    public void onVideoError(AdError error) {
        Objects.toString(error);
        DebugLog.trace();
        InterstitialAdapterFunction adapterObj = this.adapter;
        if (adapterObj.callback != null) {
            SparseArray<Object> eventData = new SparseArray<>();
            // The error event uses code 60010 and stores the SDK error, wrapped in AdErrorWrapper,
            // under 50006.
            eventData.put(-99999987, 60010);
            eventData.put(-99999985, Void.class);
            eventData.put(50006, new AdErrorWrapper(error));
            adapterObj.callback.apply(eventData);
        }
    }
}
