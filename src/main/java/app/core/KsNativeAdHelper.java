/*
 * Builds a Kuaishou scene from the slot's values and asks the SDK's load manager for config feed
 * ads when the slot is express, or for native ads otherwise. Results go to listener objects that
 * receive the context, the loader, the slot and this helper. If the SDK returns no load manager,
 * nothing is requested and no failure is reported.
 */
package app.core;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Map;

public final class KsNativeAdHelper {
    public boolean rotateEnabled;

    public final void loadAd(Context context, MediationAdSlotValueSet adSlotValueSet, KsNativeLoader nativeLoader) {
        long adnidLong;
        try {
            // A null or non-numeric code id throws here, and the load ends with failure 80001.
            adnidLong = Long.valueOf(adSlotValueSet.getADNId());
        } catch (Exception e) {
            nativeLoader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder sceneBuilder = new KsScene.Builder(adnidLong).adNum(adSlotValueSet.getAdCount());
        // Applied before the width and the rotate flag, which are then set on the same builder.
        KsSceneConfigurer.configure(sceneBuilder, adSlotValueSet, "NATIVE");
        // A null context skips the width, so the scene keeps the SDK's default.
        if (context != null) {
            int widthPixels = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            // The slot's pixel width wins. After it comes the express width in dp, then the screen
            // width; for example, 300 dp at density 2.75 gives (int)(825 + 0.5) = 825 px.
            if (adSlotValueSet.getWidth() != 0) {
                widthPixels = adSlotValueSet.getWidth();
            } else if (adSlotValueSet.getExpressWidth() != 0.0f) {
                // dp to px, rounded
                widthPixels = (int) (adSlotValueSet.getExpressWidth() * context.getResources().getDisplayMetrics().density + 0.5f);
            }
            sceneBuilder = sceneBuilder.width(widthPixels);
        }
        if (adSlotValueSet.isExpress()) {
            KsScene feedScene = sceneBuilder.build();
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null) {
                loadManager.loadConfigFeedAd(feedScene, new KsFeedLoadListener(context, nativeLoader, adSlotValueSet, this));
                return;
            }
            return;
        }
        // The rotate flag is read only on the non-express path and only as a Boolean. An error
        // while setting it is ignored, so the load still proceeds.
        Map<String, Object> extraObject = adSlotValueSet.getExtraObject();
        if (extraObject != null) {
            Object value = extraObject.get("ksEnableRotate");
            if (value instanceof Boolean) {
                boolean booleanValue = ((Boolean) value).booleanValue();
                try {
                    sceneBuilder.setNativeAdExtraData(new NativeAdExtraData().setEnableRotate(booleanValue));
                } catch (Throwable ignored) {
                }
            }
        }
        KsScene nativeScene = sceneBuilder.build();
        KsLoadManager nativeLoadManager = KsAdSDK.getLoadManager();
        if (nativeLoadManager != null) {
            nativeLoadManager.loadNativeAd(nativeScene, new KsNativeLoadListener(context, nativeLoader, adSlotValueSet, this));
        }
    }
}
