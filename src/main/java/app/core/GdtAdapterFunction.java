/*
 * Dispatches numbered adapter actions to a GDT ad object, and the constructor picks either a
 * native unified ad role or a splash ad role. In the native role, action 40036 creates the
 * NativeUnifiedAD, so the video duration actions and loadData do nothing until it has run. In the
 * splash role a ready SplashAD and bridge listener come in through the constructor. That role
 * reports eCPM, level, validity and extra info, shows the ad, sends bid outcomes, and drops its
 * references on 40011. Parameters are read from the SparseArray through MediationValueUtil, with
 * defaults when a key is absent.
 */
package app.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.AbstractAD;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class GdtAdapterFunction extends AdnAdapterBaseFunction {
   // 0: native unified ad, any other value: splash ad
   public final int variant;
   /**
    * In the native role this is an AdCallbackFactory built on this object; in the splash role it
    * is the AdListenerBridge, and action 40011 clears it.
    */
   public Object listener;
   // SplashAD or NativeUnifiedAD, depending on the variant
   public AbstractAD ad;
   /**
    * Set by actions 40037 and 40009 from a caller-supplied object converted by
    * MediationValueUtil.covertToFunction.
    */
   public Function resultCallback;

   /**
    * In the native role no ad exists yet; action 40036 creates it.
    */
   public GdtAdapterFunction() {
      this.variant = 0;
      this.listener = new AdCallbackFactory(this, 1);
   }

   /**
    * In the splash role the ad is ready at construction, so every splash action can act on it at
    * once.
    */
   public GdtAdapterFunction(SplashAD splashAd, AdListenerBridge bridge) {
      this.variant = 1;
      this.ad = splashAd;
      this.listener = bridge;
   }

   @Override
   public final Object applyFunction(int action, SparseArray params, Class resultType) {
      Object result = null;
      switch (this.variant) {
         case 0:
            if (action == 40036) {
               String slotId = MediationValueUtil.objectValue(params.get(50000), String.class, null);
               Context context = MediationValueUtil.objectValue(params.get(10000), Context.class, null);
               Objects.toString(context);
               DebugLog.log();
               this.ad = new NativeUnifiedAD(context, slotId, (NativeADUnifiedListener)this.listener);
               // Creating the ad on any thread not named gm_t_main saves a debug record with this
               // class name and the context.
               if (!Thread.currentThread().getName().equals("gm_t_main")) {
                  ThreadUtils.saveDebugRecord(GdtAdapterFunction.class.getName(), context);
               }
            } else if (action == 40019) {
               Map options = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
               Objects.toString(options);
               DebugLog.log();
               // Only a positive Integer applies. For example, {"key_gdt_max_video_duration": 30}
               // sets 30, while 0, a missing key or a Long or String value leaves the ad
               // unchanged.
               if (options != null) {
                  Object durationValue = options.get("key_gdt_max_video_duration");
                  if (durationValue instanceof Integer) {
                     int maxDuration = (Integer)durationValue;
                     if (maxDuration > 0) {
                        NativeUnifiedAD nativeAd = (NativeUnifiedAD)this.ad;
                        if (nativeAd != null) {
                           nativeAd.setMaxVideoDuration(maxDuration);
                        }
                     }
                  }
               }
            } else if (action == 40020) {
               Map options = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
               Objects.toString(options);
               DebugLog.log();
               // Same rule as the maximum: only a positive Integer under
               // key_gdt_min_video_duration is applied, and only once the ad exists.
               if (options != null) {
                  Object durationValue = options.get("key_gdt_min_video_duration");
                  if (durationValue instanceof Integer) {
                     int minDuration = (Integer)durationValue;
                     if (minDuration > 0) {
                        NativeUnifiedAD nativeAd = (NativeUnifiedAD)this.ad;
                        if (nativeAd != null) {
                           nativeAd.setMinVideoDuration(minDuration);
                        }
                     }
                  }
               }
            } else if (action == 40037) {
               Object callback = MediationValueUtil.objectValue(params.get(10004), Object.class, null);
               // The count defaults to 0 when the parameter is missing.
               int count = MediationValueUtil.objectValue(params.get(10013), Integer.class, 0).intValue();
               Objects.toString(callback);
               DebugLog.log();
               // Without a prior 40036 nothing is loaded and the callback is not stored either;
               // otherwise the callback is stored before loadData starts the request.
               if ((NativeUnifiedAD) this.ad != null) {
                  this.resultCallback = MediationValueUtil.covertToFunction(callback);
                  NativeUnifiedAD nativeAd = (NativeUnifiedAD) this.ad;
                  nativeAd.loadData(count);
               }
            } else if (action == 40025) {
               Map options = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
               Objects.toString(options);
               DebugLog.log();
               if (options != null) {
                  // The whole map goes to GlobalSetting, so it is process-wide rather than tied to
                  // this ad.
                  GlobalSetting.setExtraUserData(options);
               }
            }
            break;
         default:
            if (action == 40003) {
               LiteAbstractAD splashAd = (SplashAD)this.ad;
               // Returns -1 when no splash ad is held, for example after release by 40011.
               result = splashAd != null ? splashAd.getECPM() : -1;
               DebugLog.log();
            } else if (action == 40004) {
               LiteAbstractAD splashAd = (SplashAD)this.ad;
               // Returns an empty string when no splash ad is held.
               result = splashAd != null ? splashAd.getECPMLevel() : "";
               DebugLog.log();
            } else if (action == 40008) {
               ViewGroup container = MediationValueUtil.objectValue(params.get(50013), ViewGroup.class, null);
               // The ad is shown only when both the ad and the container are present; otherwise
               // the action silently does nothing.
               if ((SplashAD) this.ad != null && container != null) {
                  container.toString();
                  DebugLog.log();
                  ((SplashAD) this.ad).showAd(container);
               }
            } else if (action == 40029) {
               ViewGroup container = MediationValueUtil.objectValue(params.get(50013), ViewGroup.class, null);
               if ((SplashAD) this.ad != null && container != null) {
                  container.toString();
                  DebugLog.log();
                  ((SplashAD) this.ad).showFullScreenAd(container);
               }
            } else if (action == 40009) {
               Object callback = MediationValueUtil.objectValue(params.get(50009), Object.class, null);
               // Stores the callback without touching the ad, so it works even after release.
               this.resultCallback = MediationValueUtil.covertToFunction(callback);
            } else if (action == 40010) {
               LiteAbstractAD splashAd = (SplashAD)this.ad;
               // Returns false when no splash ad is held.
               result = splashAd != null ? splashAd.isValid() : false;
               DebugLog.log();
            } else if (action == 40011) {
               // Release drops the ad, then detaches the bridge by nulling its adapter field
               // before dropping the listener itself; a second call finds both null and changes
               // nothing.
               DebugLog.log();
               this.ad = null;
               AdListenerBridge bridge = (AdListenerBridge)this.listener;
               if (bridge != null) {
                  bridge.adapter = null;
                  this.listener = null;
               }
            } else if (action == 40012) {
               // Returns true once the ad reference is gone.
               result = (SplashAD) this.ad == null;
               DebugLog.log();
            } else if (action == 40013) {
               // The price defaults to 0 when the parameter is missing.
               int price = MediationValueUtil.objectValue(params.get(50007), Integer.class, 0).intValue();
               DebugLog.log();
               LiteAbstractAD splashAd = (SplashAD)this.ad;
               if (splashAd != null) {
                  splashAd.sendWinNotification(price);
               }
            } else if (action == 40014) {
               Map options = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
               Objects.toString(options);
               DebugLog.log();
               if (options != null && (SplashAD) this.ad != null) {
                  // The loss is sent only when BidLossParser gives a positive reason, and it is
                  // reported with 0 and a null third argument.
                  int reason = BidLossParser.parse(options.get("bidding_lose_reason"));
                  if (reason > 0) {
                     ((SplashAD) this.ad).sendLossNotification(0, reason, null);
                  }
               }
            } else if (action == 40015) {
               LiteAbstractAD splashAd = (SplashAD)this.ad;
               if (splashAd != null) {
                  // The result stays null when no splash ad is held.
                  result = splashAd.getExtraInfo();
               }

               Objects.toString(result);
               DebugLog.log();
            }
      }

      // Any action the current role does not handle, and every native-role action, returns null.
      return result;
   }

   @Override
   public final SparseArray get() {
      return null;
   }
}
