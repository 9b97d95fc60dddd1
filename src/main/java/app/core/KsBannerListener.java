/*
 * Turns banner load results from the ad SDK into calls on the loadListener of the owning
 * KsSlotLoader. A loaded banner is wrapped in a TaskSource along with the owner's slot and request
 * info. SDK errors are passed through as failures.
 */
package app.core;

import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;

/**
 * Banner 广告加载监听器
 */
public final class KsBannerListener implements KsLoadManager.BannerAdListener {

    public final KsSlotLoader owner;

    public KsBannerListener(KsSlotLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onBannerAdLoad(KsBannerAd banner) {
        // A null banner is reported as a failure with code 80001, so the load listener never
        // receives an empty result.
        if (banner == null) {
            owner.loadListener.notifyAdFailed(80001, "load\u6210\u529f\uff0c\u8fd4\u56de\u4e3a\u7a7a");
            return;
        }
        TaskSource result = new TaskSource(owner, banner, owner.slotInfo, owner.requestInfo);
        owner.loadListener.notifyAdSuccess(result, owner.requestInfo);
    }

    @Override
    public void onError(int code, String message) {
        owner.loadListener.notifyAdFailed(code, message);
    }
}
