/*
 * Holds a final reference to the VideoPrivacyFolderActivity passed in at construction.
 */
package app.core;

import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity;

public final class VideoFolderActivityRef {
    public final VideoPrivacyFolderActivity activity;

    public VideoFolderActivityRef(VideoPrivacyFolderActivity videoPrivacyFolderActivity) {
        this.activity = videoPrivacyFolderActivity;
    }
}
