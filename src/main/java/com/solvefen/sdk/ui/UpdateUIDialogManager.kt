/*
 * Shows and updates two kinds of update prompt on an Activity. The forced dialog cannot be
 * dismissed and changes in place from a download button to a progress display to an install
 * button. The optional dialog can be cancelled and closes itself before calling back. showForce
 * stores the forced layout's progress bar, progress text and button, so updateForceProgress,
 * showForceDownloadComplete and showForceDownloadFailed only change anything after showForce has
 * built that layout; before then their null-safe calls do nothing. Each show method first calls
 * dismissAll, so only one of the two dialogs is held at a time, and both size their window through
 * setDialogWidth after showing it.
 */
package com.solvefen.sdk.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.solvefen.sdk.R
import com.solvefen.sdk.model.DownloadProgress
import com.solvefen.sdk.model.VersionInfo

/**
 * 更新UI对话框管理器
 * 
 * 分离UI层管理
 */
class UpdateUIDialogManager {
    
    /**
     * These hold whichever dialog is currently shown so that dismissAll can close it; dismissAll
     * sets both back to null.
     */
    private var forceDialog: Dialog? = null
    private var normalDialog: Dialog? = null
    private var forceInstallClickListener: (() -> Unit)? = null
    
    // 强制更新UI组件
    private var forceProgressBar: ProgressBar? = null
    /**
     * These views come from the layout inflated in showForce and are reused by the progress,
     * complete and failed methods; dismissAll does not clear them, so they stay set until the next
     * showForce replaces them.
     */
    private var forceProgressText: TextView? = null
    private var forceUpdateButton: Button? = null
    
    /**
     * 关闭所有对话框
     */
    fun dismissAll() {
        forceDialog?.dismiss()
        forceDialog = null
        normalDialog?.dismiss()
        normalDialog = null
    }
    
    /**
     * 显示强制更新对话框
     */
    fun showForce(activity: Activity, versionInfo: VersionInfo, onUpdateClick: () -> Unit) {
        // Closing any earlier dialog first means a repeated showForce, or a showForce after
        // showNormal, leaves only the new dialog held.
        dismissAll()
        
        // 创建自定义 Dialog
        forceDialog = Dialog(activity).apply {
            // requestWindowFeature must run before setContentView below, or Android throws;
            // removing the title and making the window background transparent lets the inflated
            // layout draw its own frame.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Neither the back key nor an outside touch closes this dialog, so the update button
            // is the only way forward.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        
        // 加载布局
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_force_update_sdk, null)
        val tvVersion = dialogView.findViewById<TextView>(R.id.tv_version)
        val tvUpdateContent = dialogView.findViewById<TextView>(R.id.tv_update_content)
        forceUpdateButton = dialogView.findViewById(R.id.btn_update)
        forceProgressBar = dialogView.findViewById(R.id.progress_bar)
        forceProgressText = dialogView.findViewById(R.id.tv_progress)
        
        // 设置内容
        tvVersion.text = "新版本 ${versionInfo.versionName}"
        tvUpdateContent.text = versionInfo.updateMessage
        
        // 初始状态：显示下载按钮，隐藏进度条
        forceProgressBar?.visibility = View.GONE
        forceProgressText?.visibility = View.GONE
        
        // 设置点击事件：切换到下载中状态后开始下载
        forceUpdateButton?.setOnClickListener {
            forceProgressBar?.visibility = View.VISIBLE
            forceProgressText?.visibility = View.VISIBLE
            // Disabling the button stops a second tap from calling onUpdateClick during the
            // download. The listener itself stays installed, so once showForceDownloadFailed
            // re-enables the button, a tap repeats this same sequence as the retry.
            forceUpdateButton?.isEnabled = false
            forceUpdateButton?.text = "下载中..."
            onUpdateClick()
        }
        
        forceDialog?.setContentView(dialogView)
        forceDialog?.show()
        
        // 根据宽度计算
        forceDialog?.let { dialog ->
            setDialogWidth(dialog, activity)
        }
    }
    
    /**
     * 强制更新：下载完成，准备安装
     */
    fun showForceDownloadComplete(onInstallClick: () -> Unit) {
        forceInstallClickListener = onInstallClick
        // The bar is set to 100 whatever value was last reported, so it reads full even if the
        // final progress update was lower.
        forceProgressBar?.progress = 100
        forceProgressText?.text = "下载完成，准备安装..."
        
        // 切换按钮状态：显示"立即安装"按钮
        forceUpdateButton?.isEnabled = true
        forceUpdateButton?.text = "立即安装"
        
        // 点击按钮触发安装
        forceUpdateButton?.setOnClickListener {
            onInstallClick()
        }
        
        // 自动触发安装
        onInstallClick()
    }
    
    /**
     * 强制更新：下载失败
     */
    fun showForceDownloadFailed(errorMessage: String) {
        // This returns the dialog to its pre-download look with retry text, and the download
        // listener installed by showForce is still active.
        forceProgressBar?.visibility = View.GONE
        forceProgressText?.visibility = View.GONE
        forceUpdateButton?.isEnabled = true
        forceUpdateButton?.text = "重新下载"
        
        // 显示错误信息
        val tvError = forceDialog?.findViewById<TextView>(R.id.tv_error)
        // tv_error is looked up through the dialog instead of a stored field; if no forced dialog
        // is held or the layout lacks that id, both lines do nothing.
        tvError?.visibility = View.VISIBLE
        tvError?.text = "下载失败：$errorMessage"
    }
    
    /**
     * 显示普通更新对话框
     */
    fun showNormal(
        activity: Activity, 
        versionInfo: VersionInfo, 
        onUpdateClick: () -> Unit, 
        onLaterClick: (() -> Unit)? = null
    ) {
        // This also closes a forced dialog if one is showing.
        dismissAll()
        
        // 创建自定义 Dialog
        val dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Unlike the forced dialog, this one closes on back but not on an outside touch;
            // closing it with back calls neither callback.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        
        // 加载布局
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_normal_update_sdk, null)
        val tvVersion = dialogView.findViewById<TextView>(R.id.tv_version)
        val tvUpdateContent = dialogView.findViewById<TextView>(R.id.tv_update_content)
        val tvFileSize = dialogView.findViewById<TextView>(R.id.tv_file_size)
        val layoutFileSize = dialogView.findViewById<View>(R.id.layout_file_size)
        val btnUpdate = dialogView.findViewById<Button>(R.id.btn_update)
        val btnLater = dialogView.findViewById<Button>(R.id.btn_later)
        
        // 设置内容
        tvVersion.text = "新版本 ${versionInfo.versionName}"
        tvUpdateContent.text = versionInfo.updateMessage
        
        // 显示安装包大小
        if (versionInfo.fileSize > 0) {
            // Example: a fileSize of 5,242,880 bytes divided by 1,048,576 gives 5.0, shown as 5.00
            // MB; a size of zero or less hides the whole size row instead.
            val sizeInMb = versionInfo.fileSize / (1024.0 * 1024.0)
            tvFileSize.text = String.format("安装包大小：%.2f MB", sizeInMb)
            layoutFileSize.visibility = View.VISIBLE
        } else {
            layoutFileSize.visibility = View.GONE
        }
        
        // 设置按钮点击事件：先关闭对话框再回调
        btnUpdate.setOnClickListener {
            // The dialog is dismissed before the callback runs, so it is already gone whatever
            // onUpdateClick then does.
            dialog.dismiss()
            onUpdateClick()
        }
        
        btnLater.setOnClickListener {
            dialog.dismiss()
            onLaterClick?.invoke()
        }
        
        dialog.setContentView(dialogView)
        dialog.show()
        setDialogWidth(dialog, activity)
        // The field is assigned only after show so that dismissAll can close the dialog later; the
        // button handlers dismiss the dialog themselves but leave this field set.
        normalDialog = dialog
    }
    
    /**
     * 更新强制更新对话框的下载进度
     */
    fun updateForceProgress(progress: DownloadProgress) {
        // Values pass straight through: the bar receives progress unchanged, and the text shows
        // progressPercent followed by the downloaded and total sizes as DownloadProgress supplies
        // them.
        forceProgressBar?.progress = progress.progress
        forceProgressText?.text = "${progress.progressPercent} (${progress.downloadedSize}/${progress.totalSize})"
    }
    
    /**
     * 设置对话框宽度（屏幕80%，最大320dp）
     */
    private fun setDialogWidth(dialog: Dialog, activity: Activity) {
        // Example: a 1080 px screen at density 3 gives min(864, 960) = 864 px, and a 1440 px
        // screen at density 3 gives min(1152, 960) = 960 px; the height wraps content, and if the
        // dialog has no window nothing changes.
        dialog.window?.let { window ->
            val displayMetrics = activity.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val maxWidth = (320 * displayMetrics.density).toInt()
            val width = (screenWidth * 0.8).toInt().coerceAtMost(maxWidth)
            
            val layoutParams = window.attributes
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
    }
}
