/*
 * Turns Ks SDK native ad load results into mediation loader callbacks. onError forwards the code
 * and message unchanged. onNativeAdLoad wraps each non-null KsNativeAd in an AdHolder with its own
 * interaction, video and download listeners. It fills a SparseArray of ad fields under fixed
 * integer keys, passes that array to notifyNativeValue, and then attaches the listeners to the ad.
 * The loader gets success with the collected list, or failure code 80001 when the input or the
 * result is empty.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

public final class KsNativeLoadListener implements KsLoadManager.NativeAdListener {
    public final Context context;
    public final KsNativeLoader loader;
    public final KsNativeAdHelper requestConfig;
    public final MediationAdSlotValueSet slotValueSet;

    public KsNativeLoadListener(Context context, KsNativeLoader loader, MediationAdSlotValueSet slotValueSet, KsNativeAdHelper requestConfig) {
        this.requestConfig = requestConfig;
        this.loader = loader;
        this.context = context;
        this.slotValueSet = slotValueSet;
    }

    @Override
    public void onError(int i, String str) {
        this.loader.notifyAdFailed(i, str);
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        // A null or empty list fails at once with code 80001, before any holder is built.
        if (list == null || list.isEmpty()) {
            this.loader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }
        List<Object> arrayList = new ArrayList();
        for (KsNativeAd ksNativeAd : list) {
            // Null entries are skipped instead of failing the whole batch.
            if (ksNativeAd == null) {
                continue;
            }
            // Each holder gets the loader's GMBridge and the request's rotateEnabled flag, both
            // read again for every ad.
            Function<SparseArray<Object>, Object> gMBridge = this.loader.getGMBridge();
            boolean rotateEnabled = this.requestConfig.rotateEnabled;
            AdHolder kSAdHolder = new AdHolder(this.loader, gMBridge);
            // The listeners are built around the holder itself, so they can report back through
            // it.
            kSAdHolder.interactionListener = new KsAdInteractionListener(kSAdHolder);
            kSAdHolder.videoListener = new KsVideoListenerAdapter(kSAdHolder);
            kSAdHolder.downloadListener = new KsDownloadListenerAdapter(kSAdHolder);
            kSAdHolder.context = this.context;
            kSAdHolder.ad = ksNativeAd;
            kSAdHolder.slotValueSet = this.slotValueSet;
            kSAdHolder.rotateEnabled = rotateEnabled;
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(8061, kSAdHolder.ad.getActionDescription());
            sparseArray.put(8046, kSAdHolder.ad.getAdDescription());
            sparseArray.put(8048, kSAdHolder.ad.getAppIconUrl());
            // Prefers the app name, then the product name, then an empty string. The same value is
            // stored under both 8049 and 8056.
            String appName = !TextUtils.isEmpty(kSAdHolder.ad.getAppName()) ? kSAdHolder.ad.getAppName() : !TextUtils.isEmpty(kSAdHolder.ad.getProductName()) ? kSAdHolder.ad.getProductName() : "";
            sparseArray.put(8049, appName);
            sparseArray.put(8045, kSAdHolder.ad.getAdSource());
            // Any Throwable here is swallowed, so an ad whose getters fail is still produced; the
            // extra map under 8564 is then simply absent.
            try {
                sparseArray.put(8075, kSAdHolder.ad.getMediaExtraInfo());
                HashMap hashMap = new HashMap();
                FunctionAdapter2.putValue(hashMap, 2001, kSAdHolder.ad.getMaterialType());
                FunctionAdapter2.putValue(hashMap, 2002, kSAdHolder.ad.getInteractionType());
                FunctionAdapter2.putValue(hashMap, 2003, kSAdHolder.ad.getVideoDuration());
                FunctionAdapter2.putValue(hashMap, 2004, kSAdHolder.ad.getVideoWidth());
                FunctionAdapter2.putValue(hashMap, 2005, kSAdHolder.ad.getVideoHeight());
                FunctionAdapter2.putValue(hashMap, 2006, kSAdHolder.ad.getAppScore());
                FunctionAdapter2.putValue(hashMap, 2007, kSAdHolder.ad.getAppDownloadCountDes());
                FunctionAdapter2.putValue(hashMap, 2008, kSAdHolder.ad.getProductName());
                sparseArray.put(8564, hashMap);
            } catch (Throwable th) {
            }
            // Interaction type 1 is stored as true and every other type as false.
            sparseArray.put(8055, Boolean.valueOf(kSAdHolder.ad.getInteractionType() == 1));
            sparseArray.put(8033, Boolean.valueOf(false));
            sparseArray.put(8082, Double.valueOf((double) kSAdHolder.ad.getAppScore()));
            sparseArray.put(8056, appName);
            sparseArray.put(8057, kSAdHolder.ad.getCorporationName());
            // The package size is stored twice: truncated to int under 8047 and as the returned
            // value under 8078.
            sparseArray.put(8047, (int) kSAdHolder.ad.getAppPackageSize());
            sparseArray.put(8078, kSAdHolder.ad.getAppPackageSize());
            sparseArray.put(8081, kSAdHolder.ad.getAppVersion());
            sparseArray.put(8079, kSAdHolder.ad.getPermissionInfoUrl());
            sparseArray.put(8080, kSAdHolder.ad.getAppPrivacyUrl());
            // Failures are swallowed as above, so a failing getter just leaves 8551 unset.
            try {
                sparseArray.put(8551, kSAdHolder.ad.getIntroductionInfoUrl());
            } catch (Throwable th2) {
            }
            sparseArray.put(8059, FunctionAdapter2.mapInteractionType(kSAdHolder.ad.getInteractionType()));
            // A price is reported only for client bidding, clamped so that a negative eCPM such as
            // -5 becomes 0.0.
            if (kSAdHolder.isClientBidding()) {
                sparseArray.put(8016, Double.valueOf(Math.max((double) kSAdHolder.ad.getECPM(), 0.0d)));
            }
            // The material type picks the 8060 value. Type 2 gives 3 with the first image, 3 gives
            // 4 with every image URL, 1 or 8 gives 5 with a cover image, and anything else gives
            // -1.
            if (kSAdHolder.ad.getMaterialType() == 2) {
                // A type 2 ad whose list is null, empty or starts with null gets no 8060 key and
                // no image keys at all.
                if (!(kSAdHolder.ad.getImageList() == null || kSAdHolder.ad.getImageList().isEmpty() || kSAdHolder.ad.getImageList().get(0) == null)) {
                    sparseArray.put(8060, Integer.valueOf(3));
                    KsImage ksImage = (KsImage) kSAdHolder.ad.getImageList().get(0);
                    sparseArray.put(8050, ksImage.getImageUrl());
                    sparseArray.put(8051, Integer.valueOf(ksImage.getHeight()));
                    sparseArray.put(8052, Integer.valueOf(ksImage.getWidth()));
                }
            } else if (kSAdHolder.ad.getMaterialType() == 3) {
                // For example, a type 3 ad with two images stores 4 under 8060 and a two-URL list
                // under 8053.
                if (kSAdHolder.ad.getImageList() != null && kSAdHolder.ad.getImageList().size() > 0) {
                    sparseArray.put(8060, Integer.valueOf(4));
                    ArrayList arrayList2 = new ArrayList();
                    for (KsImage imageUrl : kSAdHolder.ad.getImageList()) {
                        arrayList2.add(imageUrl.getImageUrl());
                    }
                    sparseArray.put(8053, arrayList2);
                }
            } else if (kSAdHolder.ad.getMaterialType() != 1 && kSAdHolder.ad.getMaterialType() != 8) {
                sparseArray.put(8060, Integer.valueOf(-1));
            } else {
                sparseArray.put(8060, Integer.valueOf(5));
                KsImage videoCoverImage = kSAdHolder.ad.getVideoCoverImage();
                // Without a video cover image, the first image in the list stands in. If neither
                // exists, only 8060 is set.
                if (videoCoverImage == null && kSAdHolder.ad.getImageList() != null && !kSAdHolder.ad.getImageList().isEmpty() && kSAdHolder.ad.getImageList().get(0) != null) {
                    videoCoverImage = (KsImage) kSAdHolder.ad.getImageList().get(0);
                }
                if (videoCoverImage != null) {
                    sparseArray.put(8050, videoCoverImage.getImageUrl());
                    sparseArray.put(8051, Integer.valueOf(videoCoverImage.getHeight()));
                    sparseArray.put(8052, Integer.valueOf(videoCoverImage.getWidth()));
                }
            }
            // The values are handed over before the video and download listeners are attached to
            // the ad.
            kSAdHolder.notifyNativeValue(sparseArray);
            kSAdHolder.ad.setVideoPlayListener(kSAdHolder.videoListener);
            kSAdHolder.ad.setDownloadListener(kSAdHolder.downloadListener);
            // The bridge object, not the holder, is added once for each processed ad.
            arrayList.add(gMBridge);
        }
        // Reached only when every entry was null, since each non-null ad adds one element.
        if (arrayList.isEmpty()) {
            this.loader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }
        this.loader.notifyAdSuccess(arrayList);
    }
}
