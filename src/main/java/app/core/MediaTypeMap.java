/*
 * Maps MediaType ordinals to case numbers: ALL is 1, IMAGE is 2, VIDEO is 3 and AUDIO is 4. Any
 * other constant stays 0.
 */
package app.core;

import com.luck.picture.libTool.config.MediaType;

public abstract class MediaTypeMap {
    public static final int[] $SwitchMap$com$luck$picture$libTool$config$MediaType;

    static {
        int[] map = new int[MediaType.values().length];
        map[MediaType.ALL.ordinal()] = 1;
        map[MediaType.IMAGE.ordinal()] = 2;
        map[MediaType.VIDEO.ordinal()] = 3;
        map[MediaType.AUDIO.ordinal()] = 4;
        $SwitchMap$com$luck$picture$libTool$config$MediaType = map;
    }
}
