/*
 * Shows the private folder's pictures in a three-column grid, with an edit mode for selecting and
 * deleting them. initView sets up the adapter and asks the view model for data. The observer
 * copies each posted list into the adapter. setEditMode keeps the adapter's mode, its selection
 * and the bottom controls in step. resultLauncher reloads the list when an import returns, and on
 * success offers a dialog that can request storage permission for the imported media.
 */
package com.garrilix.tool2.base.module.privacyFolder2.picture

import android.Manifest
import android.content.Context
import java.io.File
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.core.DiagnosticStats
import app.core.PermissionDialogController2
import app.core.PermissionRequest
import app.core.PictureHost
import app.core.PopupConfigurator
import app.core.PrivacyFolderPermissionCallback
import app.core.dpToPxInt as dp
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.base.module.privacyFolder2.dialog.ResourceImportSuccessDialog
import com.garrilix.tool2.databinding.Tool2ActivityPicturePrivacyFolder2Binding
import com.luck.picture.libTool.entity.LocalMedia
import com.luck.picture.libTool.widget.GridSpacingItemDecoration

class PicturePrivacyFolderActivity : BaseToolVDActivity<PicturePrivacyFolderViewModel, Tool2ActivityPicturePrivacyFolder2Binding>() {
    companion object {
        /**
         * When a launcher is given, the result goes to that launcher's callback; otherwise the
         * activity is started without a result. configJson is put into the intent even when it is
         * null.
         */
        fun start(context: Context, launcher: ActivityResultLauncher<Intent>? = null, configJson: String? = null) {
            val intent = Intent(context, PicturePrivacyFolderActivity::class.java)
            intent.putExtra("configJson", configJson)
            if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
        }
    }

    /**
     * The same instance is read by ControllerDeleteFiles for selectedPaths, so it must stay the
     * adapter the grid uses.
     */
    val mAdapter by lazy { PicturePrivacyFolderAdapter() }

    fun getAdapter(): PicturePrivacyFolderAdapter = mAdapter
    /**
     * Assigned in onCreate; reading it earlier throws, since it is lateinit.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    override fun createObserver() {
        // Replaces the adapter's contents on each emission. Every item must be a File, or the cast
        // throws.
        mViewModel.pictureList.observe(this) {
            mAdapter.files.clear()
            it.iterator().forEach { file -> mAdapter.files.add(file as File) }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        DiagnosticStats.track(this)
        mDatabind.setDeleter(PrivacyFolder2PictureDeleter(this))
        // toggles between browsing and selection mode
        mDatabind.deleteButton.setOnClickListener {
            setEditMode(!mAdapter.editMode)
        }
        mAdapter.host = PictureHost(this)
        with(mDatabind.recyclerView) {
            // The span count 3 must match the first argument of GridSpacingItemDecoration, or the
            // spacing will not line up with the columns.
            layoutManager = GridLayoutManager(this@PicturePrivacyFolderActivity, 3)
            adapter = this@PicturePrivacyFolderActivity.mAdapter
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    dp(3),
                    true
                )
            )
        }
        mViewModel.getData(this)
        // Back in edit mode only leaves edit mode; a second press finishes the activity.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Reloads on every return, including a cancel, so the grid reflects whatever the
            // import screen changed.
            mViewModel.getData(this)
            if (it.resultCode == RESULT_OK) {
                // The count of imported items comes from the "select_data" extra. When that extra
                // is missing, the permission callback gets an empty list.
                val localMedias = it.data?.getSerializableExtra("select_data") as? ArrayList<LocalMedia>
                val dialog = ResourceImportSuccessDialog(
                    this,
                    "图片导入成功",
                    "有${localMedias?.size}个文件成功导入私密空间",
                    {
                        // The first dialog action requests MANAGE_EXTERNAL_STORAGE without a
                        // rationale. It passes the imported media and the dialog to
                        // PrivacyFolderPermissionCallback.
                        val permissionRequest = PermissionRequest(this@PicturePrivacyFolderActivity).apply {
                            showRationale = false
                            permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            dialogController = PermissionDialogController2(
                                "删除源文件需要存储权限",
                                1
                            )
                        }
                        permissionRequest.request(
                            PrivacyFolderPermissionCallback(this@PicturePrivacyFolderActivity, localMedias ?: arrayListOf<LocalMedia>(), it, 0)
                        )
                    },
                    {
                        // The second dialog action only dismisses the dialog.
                        it.dismiss()
                    }
                )
                PopupConfigurator(this).applyTo(dialog)
                dialog.show()
            }
        }
    }

    /**
     * Every switch clears the selection, so both entering and leaving edit mode start with nothing
     * selected. notifyDataSetChanged rebinds all cells, so the selection indicators show or hide.
     */
    fun setEditMode(mode: Boolean) {
        mAdapter.editMode = mode
        mAdapter.selectedPaths.clear()
        mAdapter.notifyDataSetChanged()
        mDatabind.deleteButton.text = if (mode) "取消" else "编辑"
        mDatabind.deleteButton.isSelected = mode
        mDatabind.layoutBottom.isVisible = mode
        mDatabind.btnUpload.isVisible = !mode
    }
}
