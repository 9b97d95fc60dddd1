/*
 * Serves as the base for scan-screen overlays: a subclass supplies the view and handles pictures
 * from the camera or the gallery. Each overlay holds the host activity and the CameraView handed
 * over by bindCameraView. That binding must happen before takePhoto, turnFacing or turnFlash,
 * which all read cameraView. Shared helpers pick one image with PictureSelector, take a snapshot
 * after a permission check, and toggle lens and flash. A lazily built top popup shows permission
 * text.
 */
package com.garrilix.lib_scan

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.otaliastudios.cameraview.PictureResult
import app.core.ApkChannelUtil
import app.core.PermissionPopupHelper
import app.core.PermissionRequest
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash

/**
 * @des  可以继承自定义扫码UI
 */
abstract class LibScanView(val activity: AppCompatActivity) {
    open val TAG = "LibScanView"
    var permissionHandler: Handler? = null
    /**
     * Null until the first showPopupWindow call, then reused for every later call.
     */
    private var mPermissionPopup: PopupWindow? = null

    /**
     * Does nothing when the popup was never created or is not showing.
     */
    fun dismissPopupWindow(){
        if(mPermissionPopup == null){
            return
        }
        if(mPermissionPopup != null && mPermissionPopup!!.isShowing){
            mPermissionPopup?.dismiss()
        }
    }

    /**
     * 显示Popupwindow
     */
    fun showPopupWindow(activity: Activity, decorView: ViewGroup, permissionTxt: String) {
        // Built only once, and decorView is used just for inflation layout params (not attached).
        // Later calls skip this block and only change the text.
        if (mPermissionPopup == null) {
            val popView = LayoutInflater.from(activity).inflate(R.layout.libscan_permission_description_popup, decorView, false)
            mPermissionPopup = PopupWindow(activity)
            mPermissionPopup!!.contentView = popView
            mPermissionPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            mPermissionPopup!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPermissionPopup!!.animationStyle = android.R.style.Animation_Dialog
            mPermissionPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //设置popupwindow的点击,滑动事件可获取
            mPermissionPopup!!.isTouchable = true
            //允许触摸弹窗外部区域
            mPermissionPopup!!.isOutsideTouchable = true
        }
        // Rewritten on every call, so a reused popup shows the latest message.
        mPermissionPopup!!.contentView.findViewById<TextView>(R.id.tv_permission_description_message).text = permissionTxt
        //Gravity.TOP 表示对齐屏幕顶部，后两个参数表示偏移量
        mPermissionPopup!!.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

    /**
     * 打开图库获取识别图片
     */
    fun openGallery() {
        // Opens an image-only, single-selection picker with no camera tile and no preview. The
        // permission description callbacks are empty, so no explanation appears.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())//SelectMimeType.ofAll()：全部.ofImage()：图片.ofVideo()：视频.ofAudio()：音频
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ApkChannelUtil.engine)
            .isDisplayCamera(false)
            .isPreviewImage(false)
            .setPermissionDescriptionListener(object : OnPermissionDescriptionListener {
                override fun onPermissionDescription(fragment: Fragment?, permissionArray: Array<String>?) {

                }

                override fun onDismiss(fragment: Fragment?) {

                }
            })
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    //结果回调
                    if (!(result.isNullOrEmpty())) {
                        // Only the first item is used; a null or empty result, a null first item,
                        // or a cancel calls nothing.
                        result[0]?.let { onGralleryPictrue(it) }
                    }
                }

                override fun onCancel() {
                    //取消
                }
            })
    }

    /**
     * Set by bindCameraView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var cameraView:CameraView

    /**
     * 拍照
     */
    fun takePhoto() {
        // If granted, the snapshot is taken right away, and its result arrives through the
        // camera's listener rather than a return value.
        val state = ContextCompat.checkSelfPermission(activity, CAMERA)
        if (state == PackageManager.PERMISSION_GRANTED) {
            cameraView.takePictureSnapshot()
        } else {
            // Permission is requested only when the host is LibScanActivity; with any other host,
            // a denied state does nothing.
            if(activity is LibScanActivity){
                //申请相机权限
                PermissionRequest(activity).apply {
                    addPermission(CAMERA)
                    interceptor = PermissionPopupHelper()
                }.request {
                    // 成功：拿到全部授权
                    onSuccess {
                        // Takes the snapshot only after the request reports success, so a refusal
                        // leaves no picture.
                        cameraView.takePictureSnapshot()
                    }
                }
            }
        }
    }

    /**
     * 翻转
     */
    fun turnFacing(){
       // CameraView's Facing has just BACK and FRONT, so each call swaps them: BACK becomes FRONT,
       // FRONT becomes BACK.
       when(cameraView.facing){
           Facing.BACK ->cameraView.facing = Facing.FRONT
           Facing.FRONT ->cameraView.facing = Facing.BACK
       }
    }

    /**
     * 切换闪光灯
     */
    fun turnFlash(){
        // Only TORCH turns off; any other mode, including ON or AUTO, becomes TORCH. So starting
        // from ON gives TORCH, then OFF.
        when(cameraView.flash){
            Flash.TORCH ->cameraView.flash = Flash.OFF
            else ->cameraView.flash = Flash.TORCH
        }
    }

    /**
     * 创建一个View，也可以直接是inflate的xml布局
     */
    abstract fun onCreateView() : View

    /**
     * 拍摄得到一张图片
     */
    abstract fun onCameraPicture(picture: PictureResult)

    /**
     * 选取的媒体文件信息
     */
    abstract fun onGralleryPictrue(media: LocalMedia)

    /**
     * An override must call super or set cameraView itself, otherwise the capture and toggle
     * methods fail.
     */
    open fun bindCameraView(camera: CameraView){
        this.cameraView = camera
    }
}
