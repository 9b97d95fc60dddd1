package com.garrilix.tool2.base.module.privacy_player.privacyFolder

import java.io.File

/** One file of the private folder as the folder pages list it. */
data class PrivacyModel(val file: File)
