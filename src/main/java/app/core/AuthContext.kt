package app.core

import android.app.Activity

/**
 * The Alipay binding of one withdraw screen: the activity the Alipay authorisation runs in, the
 * view model that takes the bind result, and the callback of its requests.
 */
class AuthContext(var activity: Activity?, var viewModel: ViewModelRef?) {
    @JvmField
    var callback: AuthResultCallback? = AuthResultCallback(this)
}
