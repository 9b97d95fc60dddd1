/*
 * Maps each MediaType ordinal to a switch case label from 1 to 4; any constant not listed keeps 0.
 */
package app.core;

import com.luck.picture.libTool.config.MediaType;

/**
 * Ordinal table for switches over MediaType.
 */
public abstract class MediaTypeMapping {
    public static final int[] $SwitchMap$com$luck$picture$libTool$config$MediaType;

    static {
        // Sized from values(), so every ordinal has a slot.
        int[] ordinals = new int[MediaType.values().length];
        ordinals[MediaType.VIDEO.ordinal()] = 1;
        ordinals[MediaType.AUDIO.ordinal()] = 2;
        ordinals[MediaType.ALL.ordinal()] = 3;
        ordinals[MediaType.IMAGE.ordinal()] = 4;
        $SwitchMap$com$luck$picture$libTool$config$MediaType = ordinals;
    }
}
