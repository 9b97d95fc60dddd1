/*
 * Relays full-screen video ad events from the ad SDK to the AdListener of the owning
 * JlInterstitialFullAd. The owner's terminalFired flag gates everything: after the first close,
 * the show, click, complete and skip notices are dropped, but onSkipComplete is still sent. The
 * showStarted flag lets the show path run once. keyRef holds a pending Function0, which runs once
 * after the first show or is discarded on close. Each listener call is wrapped, so a
 * RuntimeException or LinkageError thrown by it does not stop the remaining steps.
 */
package app.core;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class FullScreenAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final JlInterstitialFullAd owner;

    public FullScreenAdListener(JlInterstitialFullAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClose() {
        // 关闭
        boolean success = owner.terminalFired.compareAndSet(false, true);
        if (success) {
            // Drops any pending post-show block, so it can never run once the ad has closed.
            owner.keyRef.set(null);

            // onAdClose + onSuccess，回调异常不影响后续流程
            try {
                AdListener listener = owner.listener;
                if (listener != null) {
                    listener.onAdClose(owner);
                }
            } catch (RuntimeException e2) {
                
            } catch (LinkageError e3) {
                
            }
            
            try {
                AdListener listener = owner.listener;
                if (listener != null) {
                    listener.onSuccess(owner);
                }
            } catch (RuntimeException e6) {
                
            } catch (LinkageError e7) {
                
            }
        } else {
            Objects.toString(owner);
        }
    }

    @Override
    public void onAdShow() {
        // 展示
        if (owner.terminalFired.get()) {
            return;
        }
        // Only the first show passes this check. The priority is set to 3 and the pending block is
        // consumed on that call alone.
        boolean success = owner.showStarted.compareAndSet(false, true);
        if (!success) {
            return;
        }

        owner.priority = 3;

        try {
            AdListener listener = owner.listener;
            if (listener != null) {
                listener.onAdShow(owner);
            }
        } catch (RuntimeException e2) {
            
        } catch (LinkageError e3) {
            
        }

        // 执行一次展示后的待处理任务
        Function0 block = (Function0) owner.keyRef.getAndSet(null);
        if (block != null) {
            try {
                block.invoke();
            } catch (RuntimeException e6) {
                
            } catch (LinkageError e7) {
                
            }
        }
    }

    @Override
    public void onAdVideoBarClick() {
        // 点击
        if (owner.terminalFired.get()) {
            return;
        }
        try {
            AdListener listener = owner.listener;
            if (listener != null) {
                listener.onAdClicked(owner);
            }
        } catch (RuntimeException e2) {
            
        } catch (LinkageError e3) {
            
        }
    }

    @Override
    public void onVideoComplete() {
        // 播放完成
        if (!owner.terminalFired.get()) {
            try {
                AdListener listener = owner.listener;
                if (listener != null) {
                    listener.onVideoComplete(owner);
                }
            } catch (RuntimeException e2) {
                
            } catch (LinkageError e3) {
                
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        // 跳过
        if (!owner.terminalFired.get()) {
            try {
                AdListener listener = owner.listener;
                if (listener != null) {
                    listener.onSkip(owner);
                }
            } catch (RuntimeException e2) {
                
            } catch (LinkageError e3) {
                
            }
        }

        // onSkipComplete is sent regardless of terminalFired, unlike the other events. It is
        // therefore sent even when onSkip was suppressed.
        try {
            AdListener listener = owner.listener;
            if (listener != null) {
                listener.onSkipComplete();
            }
        } catch (RuntimeException e6) {
            
        } catch (LinkageError e7) {
            
        }
    }
}
