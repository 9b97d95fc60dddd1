/*
 * Provides a callback object that performs no action when invoked.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.video

object DeleteNoop : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
