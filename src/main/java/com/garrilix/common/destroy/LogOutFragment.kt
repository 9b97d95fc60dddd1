/*
 * Shows the account-deletion page in a WebView, using a link read from KvStore. It marks
 * successLiveData once the page finishes loading. When clearUserResult emits, it shows a success
 * dialog whose confirm action marks the app logged out, clears the user, re-enables the guide and
 * closes every activity. initView also fits the status bar placeholder and the title bar.
 */
package com.garrilix.common.destroy

import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.core.AppConfigLoader
import app.core.AppSessionManager
import app.core.KvStore
import app.core.StatusBarHelper
import app.core.UserManager
import app.core.WebViewCallback
import com.garrilix.common.R
import com.garrilix.common.app.AppStateHolder
import com.garrilix.common.base.base.BaseVmDbFragment
import com.garrilix.common.databinding.FragmentLogOutBinding

class LogOutFragment : BaseVmDbFragment<LogOutViewModel, FragmentLogOutBinding>(), WebViewCallback {

    override fun createObserver() {
        (mViewModel as LogOutViewModel).clearUserResult.observe(this.viewLifecycleOwner) {
            activity?.let {
                // The reset steps run only when the user confirms the dialog, not when the result
                // arrives.
                LogOutSuccessDialog(it) {
                    AppStateHolder.getState().loggedOut.value = true
                    UserManager.getInstance().clear()
                    KvStore.putBoolean("KEY_SHOW_GUIDE", true)
                    AppConfigLoader.appConfig.isNewConfig = false
                    AppSessionManager.finishAllActivity()
                }.show()
            }
        }
    }

    override fun initData() {
        with(mDatabind.webView) {
            // A missing key loads an empty string.
            loadUrl(KvStore.getString("KEY_DESTROY_ACCOUNT_LINK", ""))
            setWebLoadingListener(this@LogOutFragment)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel as LogOutViewModel)
        mDatabind.setClickProxy(ProxyClick(this))

        StatusBarHelper.initStatusBar(activity)
        // Modes 1, 2 and 3 choose light, dark or transparent. Any other mode leaves the window
        // untouched.
        activity?.let { activity ->
            when (StatusBarHelper.statusBarMode) {
                1 -> {
                    StatusBarHelper.setLightStatusBar(activity.window, false)
                }
                2 -> {
                    StatusBarHelper.setDarkStatusBar(activity.window, false)
                }
                3 -> {
                    StatusBarHelper.setTransparentStatusBar(activity.window, false)
                }
                else -> {}
            }
        }
        // Sizes the placeholder to the status bar height so the content starts below the status
        // bar.
        StatusBarHelper.getStatusBarHeight(activity).let {
            with(mDatabind.flStatusBar) {
                val params = layoutParams
                params.height = it
                layoutParams = params
            }
        }

        mDatabind.titleBar.titleView.text = "注销提醒"
        mDatabind.titleBar.setOnTitleBarListener(AppSessionManager())
    }

    override fun layoutId(): Int = R.layout.fragment_log_out

    override fun onResume() {
        super.onResume()
        StatusBarHelper.restoreStatusBar(activity)
    }

    override fun onPageStarted(view: WebView, url: String) {}

    /**
     * Sets the flag on every finished page load, not only the first.
     */
    override fun onPageFinished(view: WebView, url: String) {
        (mViewModel as LogOutViewModel).successLiveData.value = true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {}

    override fun onReceivedTitle(title: String) {}

    override fun onReceivedHttpError(errorResponse: WebResourceResponse) {}

    override fun onReceivedError(error: WebResourceError) {}
}
