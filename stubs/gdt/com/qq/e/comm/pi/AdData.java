// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.comm.pi;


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

    <T> T getProperty(Class<T> type);
}
