/*
 * Centered popup whose onCreate binds the generated binding to the popup view that was already
 * inflated from getImplLayoutId, attaches a RecallAuthHandler and writes a title that names the
 * app, as read from ConfigHolder4.
 */
package com.garrilix.toolweblib.ui.recall

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.core.ConfigHolder4
import app.core.RecallAuthHandler
import app.core.RecallAuthPopup
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.databinding.LibToolWebDialogRecallAuthBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class RecallAuthDialog(private val mContext: Context) : CenterPopupView(mContext) {

    companion object : RecallAuthPopup()

    /**
     * The binding is nullable, so each use below goes through safe calls and is skipped when
     * binding fails.
     */
    private var mDatabinding: LibToolWebDialogRecallAuthBinding? = null
    override fun getImplLayoutId(): Int = R.layout.lib_tool_web_dialog_recall_auth

    override fun onCreate() {
        mDatabinding = DataBindingUtil.bind(getPopupImplView())
        mDatabinding?.setHandler(RecallAuthHandler(this@RecallAuthDialog))

        mDatabinding?.tvTitle?.let {
            val appName = ConfigHolder4.getAppName(context)
            // %s is replaced by the app name.
            it.text = String.format("如您撤回隐私协议，将无法体验%s的全部功能", appName)
        }
    }
}
