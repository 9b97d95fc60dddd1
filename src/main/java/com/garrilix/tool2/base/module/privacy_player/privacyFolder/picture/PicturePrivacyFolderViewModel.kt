/*
 * Loads the privacy folder's picture files and publishes them through the pictures LiveData,
 * wrapped in a PrivacyMediaResult.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture

import android.content.Context
import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.PrivacyStorageUtils
import app.core.IterableSource
import app.core.PrivacyMediaResult

class PicturePrivacyFolderViewModel : BaseViewModel() {
    val pictures = MutableLiveData<IterableSource>()

    /**
     * Sets value directly, so the callback must run on the main thread; each load replaces the
     * previous list.
     */
    fun getData(context: Context) {
        // The grid holds the folder's files themselves.
        PrivacyStorageUtils.getPrivacyPictureFiles(context) { pictures.value = PrivacyMediaResult(it.toList()) }
    }
}
