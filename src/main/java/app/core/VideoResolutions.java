/*
 * Static table that maps seven VideoSize width-by-height pairs to int codes, built once at class
 * initialization.
 */
package app.core;

import java.util.HashMap;

public abstract class VideoResolutions {
    public static final Logger3 LOGGER = new Logger3();
    public static final HashMap RESOLUTION_TO_CODE;

    static {
        // The codes do not follow size order. For example, 320x240 maps to 7 while its neighbors
        // 176x144 and 352x288 map to 2 and 3.
        HashMap hashMap = new HashMap();
        hashMap.put(new VideoSize(176, 144), 2);
        hashMap.put(new VideoSize(320, 240), 7);
        hashMap.put(new VideoSize(352, 288), 3);
        hashMap.put(new VideoSize(720, 480), 4);
        hashMap.put(new VideoSize(1280, 720), 5);
        hashMap.put(new VideoSize(1920, 1080), 6);
        hashMap.put(new VideoSize(3840, 2160), 8);
        RESOLUTION_TO_CODE = hashMap;
    }
}
