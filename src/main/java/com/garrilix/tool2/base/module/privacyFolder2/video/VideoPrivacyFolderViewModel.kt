/*
 * A view model holding one observable IterableSource, the folder listing that the activity sets
 * and observes.
 */
package com.garrilix.tool2.base.module.privacyFolder2.video

import androidx.lifecycle.MutableLiveData
import app.core.IterableSource
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class VideoPrivacyFolderViewModel : BaseViewModel() {
    val dataLiveData = MutableLiveData<IterableSource>()
}
