/*
 * Wraps a single final reference to a VideoPrivacyFolderActivity.
 */
package app.core;

import com.garrilix.tool2.base.module.privacyFolder2.video.VideoPrivacyFolderActivity;

public final class VideoPrivacyFolderActivityHolder {
   public final VideoPrivacyFolderActivity activity;

   public VideoPrivacyFolderActivityHolder(VideoPrivacyFolderActivity activity) {
      this.activity = activity;
   }
}
