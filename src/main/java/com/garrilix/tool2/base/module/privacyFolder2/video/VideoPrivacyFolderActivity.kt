/*
 * Shows the private video folder as a three-column grid, lets the user select videos for deletion
 * in an edit mode, and reacts when an import screen returns. The folder is read through
 * PrivacyStorageUtils and pushed into the view model's dataLiveData, and the observer registered
 * in createObserver receives each listing. Edit mode is stored on the adapter. setEditMode
 * switches it together with the selection, the edit label and the bottom bar. resultLauncher is
 * registered in onCreate, because the activity result API requires registration before the
 * activity starts.
 */
package com.garrilix.tool2.base.module.privacyFolder2.video

import app.core.PrivacyMediaResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import app.core.VideoPrivacyFolderLauncher
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.core.ClickRouter
import app.core.DiagnosticStats
import app.core.PermissionDialogController2
import app.core.PermissionRequest
import app.core.PopupConfigurator
import app.core.PrivacyFolderPermissionCallback
import com.garrilix.tool2.base.module.privacyFolder2.PrivacyStorageUtils
import app.core.SwitchObserver
import app.core.VideoPrivacyFolderActivityHolder
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.base.module.privacyFolder2.dialog.ResourceImportSuccessDialog
import com.garrilix.tool2.databinding.Tool2ActivityVideoPrivacyFolder2Binding
import com.luck.picture.libTool.entity.LocalMedia
import com.luck.picture.libTool.widget.GridSpacingItemDecoration

class VideoPrivacyFolderActivity : BaseToolVDActivity<VideoPrivacyFolderViewModel, Tool2ActivityVideoPrivacyFolder2Binding>() {

    companion object : VideoPrivacyFolderLauncher()

    /**
     * Shared with VideoPrivacyFolderActivityControllerDelete2, which reads its selectedPaths
     * through the activity.
     */
    val mAdapter by lazy { VideoPrivacyFolderAdapter() }

    fun getAdapter(): VideoPrivacyFolderAdapter = mAdapter

    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun createObserver() {
        mViewModel.dataLiveData.observe(this, SwitchObserver(this, 6))
    }

    override fun initView(savedInstanceState: Bundle?) {
        DiagnosticStats.track(this)

        mDatabind.item = PrivacyFolder2VideoDeleter(this)
        mDatabind.tvEdit.setOnClickListener(
            ClickRouter(this, 7)
        )


        mAdapter.listener = VideoPrivacyFolderActivityHolder(this)
        mDatabind.recyclerView.apply {
            // Three columns. The spacing decoration below is also built for 3 columns, so change
            // both counts together.
            layoutManager = GridLayoutManager(this@VideoPrivacyFolderActivity, 3)
            adapter = mAdapter
            addItemDecoration(GridSpacingItemDecoration(3, DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (3).toFloat()), true))
        }

        // This is the first load of the folder; its result reaches the grid through the observer
        // set in createObserver.
        // The grid holds each video with its first frame.
        lifecycleScope.launch(Dispatchers.IO) {
            PrivacyStorageUtils.getPrivacyVideoFiles(this@VideoPrivacyFolderActivity) {
                mViewModel.dataLiveData.value = PrivacyMediaResult(it.toList())
            }
        }


        // Back first leaves edit mode when it is on. It closes the screen only when edit mode is
        // already off.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mAdapter.editMode) {
                    setEditMode(false)
                    isEnabled = true
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Each switch, on or off, empties selectedPaths and rebinds every cell, so a selection never
     * carries over a mode change. The label text and isSelected mark the toggle, and the bottom
     * bar and the upload button swap visibility.
     */
    fun setEditMode(enabled: Boolean) {
        mAdapter.editMode = enabled
        mAdapter.selectedPaths.clear()
        mAdapter.notifyDataSetChanged()
        mDatabind.tvEdit.text = if (enabled) "取消" else "编辑"
        mDatabind.tvEdit.isSelected = enabled
        mDatabind.layoutBottom.visibility = if (enabled) View.VISIBLE else View.GONE
        mDatabind.btnUpload.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs for every result of the launched screen. The folder is reloaded whatever the result
        // code, and the success dialog appears only for RESULT_OK.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            lifecycleScope.launch(Dispatchers.IO) {
                PrivacyStorageUtils.getPrivacyVideoFiles(this@VideoPrivacyFolderActivity) {
                    mViewModel.dataLiveData.value = PrivacyMediaResult(it.toList())
                }
            }
            if (it.resultCode == RESULT_OK) {
                val resultData = it.data
                // A missing extra leaves results null, and the permission callback below then gets
                // an empty list.
                val results = resultData?.getSerializableExtra("select_data") as? ArrayList<LocalMedia>

                // The first action requests MANAGE_EXTERNAL_STORAGE and hands the imported media
                // and the dialog to PrivacyFolderPermissionCallback. The second action only
                // dismisses the dialog.
                val dialog = ResourceImportSuccessDialog(this@VideoPrivacyFolderActivity, "视频导入成功", "有${results?.size}个文件成功导入私密空间",
                    {
                        val permissionRequest = PermissionRequest(this@VideoPrivacyFolderActivity)
                        permissionRequest.addPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        permissionRequest.controller = PermissionDialogController2("删除源文件需要存储权限",1)

                        permissionRequest.request(
                            PrivacyFolderPermissionCallback(this@VideoPrivacyFolderActivity, results ?: arrayListOf<LocalMedia>(), it, 1)
                        )
                    },
                    {
                        it.dismiss()
                    })
                PopupConfigurator(this).applyTo(dialog)
                dialog.show()

            }
        }
    }

}
