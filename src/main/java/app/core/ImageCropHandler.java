package app.core;

import com.garrilix.tool2.base.module.camera.fragment.ToolImageCropFragment;

/**
 * The crop page layout's handler variable: the fragment its back and confirm buttons act on.
 */
public final class ImageCropHandler {
    public final ToolImageCropFragment fragment;

    public ImageCropHandler(ToolImageCropFragment fragment) {
        this.fragment = fragment;
    }
}
