// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;
import java.util.List;
import java.util.Map;

/** One loaded native (self-rendered) ad. */
public interface NativeUnifiedADData extends IBidding {
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews, List<View> creativeViews);

    void bindCTAViews(List<View> views);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();

    int getAdPatternType();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    int getAppScore();

    int getAppStatus();

    String getCTAText();

    String getTitle();

    String getDesc();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    String getIconUrl();

    List<String> getImgList();

    String getImgUrl();

    int getPictureHeight();

    int getPictureWidth();

    boolean isAppAd();

    boolean isValid();

    void negativeFeedback();

    void pauseAppDownload();

    void resumeAppDownload();

    void pauseVideo();

    void resume();
    void setBidECPM(int price);
}
