/*
 * Shows the private video folder as a three-column grid with a title, an edit toggle and an upload
 * button. All of these are styled from a JSON config in the intent, with a default for each
 * missing value. initView reads the config, styles the views, wires the click and adapter
 * callbacks and asks the view model to load data, whose privacyVideos LiveData is observed in
 * createObserver. Edit mode is state shared with the adapter: setEditMode flips the adapter flag,
 * clears the selection, relabels the toggle and swaps the bottom bar for the upload button.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.video

import app.core.PrivacyFolderLauncher
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.R
import com.garrilix.tool2.base.module.privacy_player.bean.PrivacyUIConfig
import com.garrilix.tool2.databinding.Tool2ActivityVideoPrivacyFolderBinding
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import app.core.CallbackAdapter
import app.core.ClickRouter
import app.core.DiagnosticStats
import app.core.ImageLoader2
import app.core.SwitchObserver
import app.core.VideoFolderActivityRef

class VideoPrivacyFolderActivity : BaseToolVDActivity<VideoPrivacyFolderViewModel, Tool2ActivityVideoPrivacyFolderBinding>(){
    val mAdapter by lazy { VideoPrivacyFolderAdapter() }

    fun getAdapter(): VideoPrivacyFolderAdapter = mAdapter
    private var config: PrivacyUIConfig? = null
    override fun createObserver() {
        mViewModel.privacyVideos.observe(this, SwitchObserver(this, 8))
    }
    lateinit var launcher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because result launchers must be registered before the activity
        // reaches STARTED. Results go to a CallbackAdapter bound to this activity.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackAdapter(
                this, 6
            )
        )

    }
    override fun initView(savedInstanceState: Bundle?) {
        //解析config


        val json = intent.getStringExtra("configJson")
        // With no configJson extra, Gson returns null, so config stays null and every style below
        // falls back to its hard-coded default.
        config = Gson().fromJson(json, PrivacyUIConfig::class.java)
        // Title
        mDatabind.tvTitle.text = config?.title

        // Edit text
        val e = config?.edit

        val helper = mDatabind.tvEdit.helper
        // ✅ dp -> px
        helper.cornerRadius = e?.state1?.bgRadius?.let { DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (it).toFloat()).toFloat() }
            ?: DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (14f).toFloat()).toFloat()  // 14dp -> px
        helper.refreshShape()
        helper.refresh()

        // ✅ State 1 (normal): solid bg, white text, no icon
        helper.normalBgColor = e?.state1?.bgColor?.toColorInt() ?: "#1A47F0".toColorInt()
        helper.normalBorder = null
        helper.normalIcon = null
        helper.setSelected(false)
        helper.applyState()
        helper.refresh()

        helper.defaultTextColor = e?.state1?.textColor?.toColorInt() ?: "#ffffff".toColorInt()
        helper.resolveColors(false)
        helper.updateTextColor()


        // State2 values describe the selected look. The helper is left unselected here, and
        // setEditMode later toggles tvEdit.isSelected along with edit mode.
        helper.selectedBgColor = e?.state2?.bgColor?.toColorInt() ?: "#ffe3e3e3".toColorInt()    // 选中态背景（灰）
        helper.selectedBorder = null
        helper.selectedIcon = null
        // 使用选中背景
        helper.useSelectedBackground = true
        // 不用选中边框
        helper.useSelectedBorder = false
        helper.setSelected(false)
        helper.applyState()
        helper.refresh()
        helper.selectedTextColor = e?.state2?.textColor?.toColorInt() ?: "#ff0000".toColorInt()
        helper.selectedColorSet = true        // 标记用户已手动设置了选中态颜色
        helper.resolveColors(false)
        helper.updateTextColor()

        // Upload button
        mDatabind.btnUpload.apply {
            ImageLoader2.load(this@VideoPrivacyFolderActivity, config?.upload?.imgUrl ?: "", R.drawable.tool2_icon_privacy_upload, this)
            // The cast requires the button's parent to give it FrameLayout params, and any other
            // params type throws ClassCastException.
            val lp = layoutParams as FrameLayout.LayoutParams
            // Width and height each default to 61dp when the config omits them.
            lp.width = DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (config?.upload?.imgWidth?:61f).toFloat())
            lp.height = DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (config?.upload?.imgHeight?:61f).toFloat())
            lp.gravity = config?.upload?.gravity ?: (Gravity.RIGHT or Gravity.BOTTOM)

            val m = config?.upload?.margins
            // Only 4- or 2-element margin lists are applied. A null, empty or other-sized list
            // leaves the layout's own margins untouched.
            if (!m.isNullOrEmpty()) {
                when (m.size) {
                    4 -> { // order: top, right, bottom, left
                        // setMargins takes left, top, right, bottom, so [8, 16, 24, 32] gives left
                        // 32dp, top 8dp, right 16dp and bottom 24dp.
                        lp.setMargins(DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[3]).toFloat()), DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[0]).toFloat()), DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[1]).toFloat()), DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[2]).toFloat()))
                    }
                    2 -> { // order: vertical, horizontal
                        // For example, [10, 20] gives top and bottom 10dp, and left and right
                        // 20dp.
                        lp.setMargins(DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[1]).toFloat()), DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[0]).toFloat()), DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[1]).toFloat()), DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (m[0]).toFloat()))
                    }
                }
            }

            // Reassigning layoutParams makes the view request a new layout with the edited size,
            // gravity and margins.
            layoutParams = lp
        }
        DiagnosticStats.init(this@VideoPrivacyFolderActivity)
        // 初始化 binding
        mDatabind.item = PrivacyPlayerVideoDeleter(this)

        // 设置点击
        mDatabind.tvEdit.setOnClickListener(ClickRouter(this, 9))
        mAdapter.listener = VideoFolderActivityRef(this)
        mDatabind.recyclerView.apply {
            layoutManager = GridLayoutManager(this@VideoPrivacyFolderActivity, 3)
            adapter = this@VideoPrivacyFolderActivity.mAdapter
            addItemDecoration(GridSpacingItemDecoration(3, DiagnosticStats.dpToPx(this@VideoPrivacyFolderActivity, (3).toFloat()), true))
        }

        // The first load runs after the adapter is attached, and results arrive through the
        // observer set in createObserver.
        mViewModel.getData(this)

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In edit mode, back only leaves edit mode and the callback stays enabled, so a
                // later back press outside edit mode finishes the activity.
                if (mAdapter.editMode) {
                    setEditMode(false)
                    isEnabled = true
                } else {
                    finish()
                }
            }
        })

    }


    fun setEditMode(b: Boolean) {
        mAdapter.editMode = b
        // The selection is cleared both on entering and on leaving edit mode, so callers that need
        // the selected paths, such as DeleteSelectedFiles, must read them first.
        mAdapter.selectedPaths.clear()
        mAdapter.notifyDataSetChanged()
        val e = config?.edit
        // Labels come from the config's state texts and default to the Chinese words for cancel
        // and edit.
        mDatabind.tvEdit.text = if (b) {e?.state2?.text ?: "取消"} else {e?.state1?.text ?: "编辑"}
        mDatabind.tvEdit.isSelected = b
        // The bottom bar and the upload button are shown in turn, never both at once.
        mDatabind.layoutBottom.visibility = if (b) View.VISIBLE else View.GONE
        mDatabind.btnUpload.visibility = if (b) View.GONE else View.VISIBLE
    }

    companion object : PrivacyFolderLauncher()
}
