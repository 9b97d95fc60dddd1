/*
 * Keeps one ToolImagePreviewFragment in a public final field and has no behaviour of its own.
 */
package app.core;

import com.garrilix.tool2.base.module.privacy_player.ui.ToolImagePreviewFragment;

public final class ImagePreviewHelper{
    public final ToolImagePreviewFragment fragment;

    public ImagePreviewHelper(ToolImagePreviewFragment fragment){
        this.fragment=fragment;
    }
}
