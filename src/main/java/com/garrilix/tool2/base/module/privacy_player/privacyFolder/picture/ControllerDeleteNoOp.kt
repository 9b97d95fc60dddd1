package com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture

// Delete action that does nothing.
internal class ControllerDeleteNoOp : Function0<Unit> {
    /**
     * Calling this leaves files, the list and edit mode unchanged.
     */
    override fun invoke() {
    }
}
