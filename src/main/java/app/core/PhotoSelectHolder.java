/*
 * Holds one final reference to a ToolLibPhotoSelectFragment, set at construction.
 */
package app.core;

import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment;

public final class PhotoSelectHolder {
    public final ToolLibPhotoSelectFragment fragment;

    public PhotoSelectHolder(ToolLibPhotoSelectFragment toolLibPhotoSelectFragment) {
        this.fragment = toolLibPhotoSelectFragment;
    }
}
