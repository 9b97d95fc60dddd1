/*
 * Callbacks for one ad's life: error, load success, show, close, click and reward. onSuccess takes
 * the slot id before the platform, while onShow, onClick and onReward take the platform before the
 * slot id.
 */
package app.core;

import com.garrilix.lib_ad_garrilix_interface.constans.AdType;

/**
 * 广告事件监听器
 */
public interface AdEventListener5 {

    void onError2(String msg);

    void onSuccess(String slotId, String adPlatform);

    void onShow(AdType adType, String adPlatform, String slotId);

    void onClose();

    void onClick(String adPlatform, String slotId);

    void onReward(String adPlatform, String extra, String slotId);


}
