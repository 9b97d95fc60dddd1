/*
 * A no-argument action whose invoke does nothing.
 */
package com.garrilix.tool2.base.module.privacyFolder2.video

class VideoPrivacyFolderActivityControllerDelete1 : () -> Unit {
    override fun invoke() {
    }
}
