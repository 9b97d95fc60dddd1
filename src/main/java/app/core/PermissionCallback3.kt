/*
 * Handles a permission result for one of two scan screens, chosen by kind. 0 treats target as a
 * LibScanActivity and any other value as a NormalScanView. Any grant opens that screen's camera
 * view, whatever all says. A permanent denial opens the settings dialog only when againRequest is
 * true, and any other denial does nothing.
 */
package app.core

import com.garrilix.lib_scan.LibScanActivity
import com.garrilix.tool2.base.module.magnifier.scanview.NormalScanView

class PermissionCallback3(private val kind: Int, private val target: Any, private val againRequest: Boolean) : PermissionCallback2 {
    override fun onGranted(permissions: List<String?>, all: Boolean) {
        when (kind) {
            0 -> {
                (target as LibScanActivity).mDataBinding.cameraView.open()
            }
            else -> {
                (target as NormalScanView).cameraView.open()
            }
        }
    }

    override fun onDenied(permissions: List<String?>, never: Boolean) {
        when (kind) {
            0 -> {
                if (never) {
                    if (againRequest) {
                        PermissionRequest.showSettingsDialog(target as LibScanActivity, permissions)
                    }
                }
            }
            else -> {
                if (never) {
                    if (againRequest) {
                        PermissionRequest.showSettingsDialog((target as NormalScanView).activity, permissions)
                    }
                }
            }
        }
    }
}
