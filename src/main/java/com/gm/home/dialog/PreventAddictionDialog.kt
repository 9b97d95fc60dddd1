package com.gm.home.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import app.core.AddictionDialogHolder
import app.core.DeviceIdentity
import com.home.activity.R
import com.home.activity.databinding.DialogPreventAddictionBinding
import com.garrilix.common.bean.PreventAddictionTipBean
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

//防沉迷系统弹框
@SuppressLint("ViewConstructor")
class PreventAddictionDialog(private val activity: Activity,
                             private val style: Int,
                             private val tipBean: PreventAddictionTipBean?,
                             val confirmListener: () -> Unit) : CenterPopupView(activity) {

    companion object {
        private val TAG = this::class.simpleName
        /**
         * A static popup reference shared by every instance of this dialog.
         */
        var currentPopup: BasePopupView? = null
    }

    private var binding: DialogPreventAddictionBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_prevent_addiction
    }

    override fun getMaxHeight(): Int {
        // Max height and popup height both equal the screen height, so the content fills the
        // screen vertically.
        return DeviceIdentity.getScreenHeight(activity)//maxHeight 自适应
    }

    override fun getPopupHeight(): Int {
        return DeviceIdentity.getScreenHeight(activity)//popupContentView 高度
    }

    override fun onCreate() {
        // popupImplView is bound here, so binding stays null until onCreate runs. If binding
        // fails, the safe calls below skip the styling.
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            it.setTipBean(tipBean)
            it.setPresenter(AddictionDialogHolder(this))
        }
        val spaceMulti = if (style == 1){
            1.4f
        } else {
            1f
        }
        binding?.apply {
            contentView.setLineSpacing(0f, spaceMulti)
        }
        val confirmText = if (style == 1){
            activity.getString(R.string.i_know)
        } else {
            activity.getString(R.string.prevent_addiction_exit_gm)
        }
        binding?.confirmView?.text = confirmText
    }

}
