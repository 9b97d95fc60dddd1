/*
 * Adds keyboard tracking and back-button handling to the JavaScript bridge. Both are set up from
 * the constructor after the superclass has stored the WebView and activity. A back press goes to
 * onGoback, which steps back in web history or finishes the activity. callJsKeyboardState reports
 * keyboard state to the page.
 */
package com.garrilix.toolweblib.jsinterfaces

import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import app.core.KeyboardLayoutListener2
import app.core.ToolJsInterfaceHolder
import app.core.ViewState

/**
 * js小组件
 */
open class ToolJsInterface(
    webView: WebView,
    activity: FragmentActivity
)  : CommonJsInterface(webView, activity){

    private val TAG = "ToolJsInterface"

    var assistActivity: ViewState? = null

    init {
        initKeyboardListener()
        initGoBackEvent()
    }

    open fun initKeyboardListener() {
        val act = activity
        // Watches layout changes on the first child of the activity's content frame through
        // KeyboardLayoutListener2. The state object is kept in assistActivity.
        val viewState = ViewState().apply {
            enabled = true
            val n = act!!.resources.getIdentifier("status_bar_height", "dimen", "android")
            val s = act!!.resources.getDimensionPixelSize(n)
            val rootFlatView = act!!.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
            anchorView = rootFlatView
            anchorView!!.getViewTreeObserver().addOnGlobalLayoutListener(
                KeyboardLayoutListener2(
                    this,
                    act!!,
                    1
                )
            )
            tracker = ToolJsInterfaceHolder(this@ToolJsInterface)
        }
        assistActivity = viewState
    }

    open fun initGoBackEvent() {
        activity.onBackPressedDispatcher.addCallback(
            activity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onGoback()
                }
            })
    }

    /**
     * 返回事件回调
     */
    open fun onGoback(){
        goBack()
    }

    open fun callJsKeyboardState(isOpen: Boolean, height: Int) {
        // Calls the page's keyboardCallback function; for example, keyboardCallback(true,640) for
        // an open keyboard of height 640.
        webView?.loadUrl("javascript:keyboardCallback($isOpen,$height)")
    }

}
