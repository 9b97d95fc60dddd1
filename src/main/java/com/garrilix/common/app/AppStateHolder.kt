package com.garrilix.common.app

import androidx.lifecycle.MutableLiveData

/** App-wide LiveData signals between the launch pages and the game pages. */
class AppStateHolder {
    /** Set once the splash has the app config; the game page observes it as displayModeChanged. */
    val authLiveData = MutableLiveData<Boolean>()
    val displayModeChanged: MutableLiveData<Boolean> get() = authLiveData
    val musicEnabled = MutableLiveData<Boolean>()
    val loggedOut = MutableLiveData<Boolean>()
    val finishAllowed = MutableLiveData(false)
    val foregroundState = MutableLiveData(false)

    companion object {
        @JvmField val instance = AppStateHolder()

        @JvmStatic
        fun getInstance(): AppStateHolder = instance

        @JvmStatic
        fun getState(): AppStateHolder = instance
    }
}
