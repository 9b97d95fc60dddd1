/*
 * Shows a permission explanation popup on the fragment's activity and keeps it in the shared
 * permissionWindow ref; the message asks for phone-state read and external-storage write
 * permissions.
 */
package app.core

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

class PermissionRequestTask(
  val fragment: Fragment?,
  val permissionWindow: Ref.ObjectRef<PermissionDescriptionPopup2?>,
  val kind: Int
) :
    Runnable {
    override fun run() {
        when (kind) {
            0 ->{
                // Any exception from creating or showing the popup is caught and dropped, so run
                // does not throw from here.
                try {
                    // Nothing is shown, and permissionWindow is left untouched, when fragment or
                    // its activity is null.
                    fragment?.activity?.let { act ->
                        permissionWindow.element = PermissionDescriptionPopup2(act)
                        permissionWindow.element!!.showMessage(
                            act, "为了能正常读取设备信息，保证你能正常保存图片、视频和缓存信息" +
                                    "到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限"
                        )
                    }
                } catch (e: Exception) {
                }
            }
            else ->{
                try {
                    fragment?.activity?.let { act ->
                        permissionWindow.element = PermissionDescriptionPopup2(act)
                        permissionWindow.element!!.showMessage(
                            act, "为了能正常读取设备信息，保证你能正常保存图片、视频和缓存信息" +
                                    "到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限"
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }

    }
}
