/*
 * Holds one PicturePrivacyFolderActivity, set once at construction, so code handed this holder can
 * reach that activity.
 */
package app.core;

import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity;

/**
 * 持有 PicturePrivacyFolderActivity 的引用
 */
public final class PicturePrivacyFolderHolder {

    public final PicturePrivacyFolderActivity activity;

    public PicturePrivacyFolderHolder(PicturePrivacyFolderActivity activity) {
        this.activity = activity;
    }

}
