/*
 * Loads the privacy folder's videos through PrivacyStorageUtils and publishes them to
 * privacyVideos as a PrivacyMediaResult each time the loader's callback fires.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.video

import android.content.Context

import androidx.lifecycle.MutableLiveData

import app.core.IterableSource
import app.core.PrivacyMediaResult
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.PrivacyStorageUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class VideoPrivacyFolderViewModel : BaseViewModel() {


    val privacyVideos = MutableLiveData<IterableSource>()

    fun getData(context: Context) {
        // The grid holds each video with its first frame.
        PrivacyStorageUtils.getPrivacyVideoItems(context) {
            // LiveData's value setter must run on the main thread, so the callback has to arrive
            // there.
            privacyVideos.value = PrivacyMediaResult(it.toList())
        }
    }

}
