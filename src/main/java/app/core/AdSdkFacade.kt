package app.core

import android.app.Activity
import android.app.Application

/**
 * Entry of the ad SDK for the app: [init] builds the SDK parameters and picks the adapter
 * ([AdSdkInitializer]); the adapter it binds is the one every [AdSdkFacade2] call goes to.
 */
class AdSdkFacade {
    companion object {
        @JvmStatic
        var adapter: AdSdkInterface?
            get() = AdSdkFacade2.delegate
            set(value) {
                AdSdkFacade2.delegate = value
            }

        @JvmStatic
        fun init(application: Application, callback: BaseItem) {
            AdSdkInitializer().init(application, callback)
        }

        @JvmStatic
        fun init(
            application: Application,
            config: Map<String, Any?>?,
            callback: BaseItem?,
            infoProvider: InfoProvider?,
            isTestMode: Boolean
        ) {
            AdSdkFacade2.init(application, config, callback, infoProvider, isTestMode)
        }

        @JvmStatic
        fun preload(activity: Activity, requests: List<AdTypeRequest>) {
            AdSdkFacade2.preload(activity, requests)
        }
    }
}
