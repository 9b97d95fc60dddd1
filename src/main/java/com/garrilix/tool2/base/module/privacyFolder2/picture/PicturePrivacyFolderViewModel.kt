/*
 * Loads the private folder's picture entries through PrivacyStorageUtils and publishes each result
 * in pictureList. The activity observes it and calls getData again after every import or deletion.
 */
package com.garrilix.tool2.base.module.privacyFolder2.picture

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.core.IterableSource
import com.garrilix.tool2.base.module.privacyFolder2.PrivacyStorageUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class PicturePrivacyFolderViewModel : BaseViewModel() {
    val pictureList = MutableLiveData<IterableSource>()

    // loads the pictures of the private folder into pictureList
    fun getData(context: Context) {
        PrivacyStorageUtils.getPrivacyPicture(context) {
            // Assigning value replaces the previous list; observers get the whole new list.
            pictureList.value = it
        }
    }
}
