package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.security.ConfigKeeper

/** The application base the app's own Application extends. */
open class AppKT : JlApp() {

    class ApplicationViewModel {
        @JvmField val agreeState = MutableLiveData<Boolean>()
    }

    companion object {
        @JvmField val applicationViewModel = ApplicationViewModel()

        @JvmStatic
        fun isDefaultLayout(): Boolean = ConfigKeeper.getDisplayMode() == 1
    }
}
