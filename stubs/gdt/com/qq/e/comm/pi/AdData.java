// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.comm.pi;

import java.util.Map;

/** What an express ad view is bound to. */
public interface AdData {
    /** The video player of a video ad. */
    interface VideoPlayer {
        int getCurrentPosition();

        int getDuration();

        int getVideoState();
    }

    int getAdPatternType();

    String getTitle();

    String getDesc();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    int getVideoDuration();

    <T> T getProperty(Class<T> type);
}
