package core

import android.app.Activity
import android.widget.Toast
import app.core.ToastUtil

/** Tells the user a permission the action needs was refused. */
fun showPermissionDenied(mActivity: Activity?) {
    if (mActivity == null || mActivity.isFinishing) return
    ToastUtil.showToast(Toast.LENGTH_SHORT, "权限被拒绝，请在系统设置中开启")
}
