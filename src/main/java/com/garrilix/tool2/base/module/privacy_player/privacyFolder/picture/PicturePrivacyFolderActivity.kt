/*
 * Shows the privacy folder's pictures in a three-column grid, styled from a JSON config passed in
 * the launching intent, with an edit mode for picking and deleting files. initView parses the
 * config, styles the edit and upload buttons, wires the adapter and back handling, then asks the
 * view model to load. createObserver watches the view model's pictures. setEditMode is the one
 * switch for edit state: it resets the adapter's selection and flips the edit button text, the
 * bottom bar and the upload button. Item clicks, the edit button and the activity result go to
 * handlers built with this activity.
 */
package com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture

import app.core.PicturePrivacyFolderLauncher
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.R
import com.garrilix.tool2.base.module.privacy_player.bean.PrivacyUIConfig
import com.garrilix.tool2.databinding.Tool2ActivityPicturePrivacyFolderBinding
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import app.core.CallbackAdapter
import app.core.ClickRouter
import app.core.DiagnosticStats
import app.core.ImageLoader2
import app.core.PicturePrivacyFolderHolder
import app.core.SwitchObserver
import app.core.dpToPx
import app.core.spacingPx

class PicturePrivacyFolderActivity : BaseToolVDActivity<PicturePrivacyFolderViewModel, Tool2ActivityPicturePrivacyFolderBinding>() {

    /**
     * Registered in onCreate and lateinit, so reading it before onCreate has run throws.
     */
    lateinit var photoSelectLauncher: ActivityResultLauncher<Intent>

    /**
     * Null when the intent has no "configJson" extra, because Gson returns null for null input;
     * every styled value below then falls back to its hard-coded default.
     */
    private var uiConfig: PrivacyUIConfig? = null
    /**
     * Lazy single instance that getAdapter returns, so the grid, the click handlers and
     * setEditMode all share the same items and selection.
     */
    val mAdapter by lazy { PicturePrivacyFolderAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        val json = intent.getStringExtra("configJson")
        uiConfig = Gson().fromJson(json, PrivacyUIConfig::class.java)

        mDatabind.tvTitle.text = uiConfig?.title

        // 编辑按钮
        val helper = mDatabind.tvEdit.helper
        // Corner radius comes from the config in dp, 14 by default, and is converted to pixels
        // before it reaches the helper.
        helper.cornerRadius = (uiConfig?.edit?.state1?.bgRadius ?: 14f).dpToPx().toFloat()
        helper.buildBackground()
        helper.refresh()
        // State1 colors become the helper's default (unselected) background and text;
        // Color.parseColor throws if the config gives a color string it cannot read.
        helper.defaultBgColor =
            Color.parseColor(uiConfig?.edit?.state1?.bgColor ?: "#1A47F0")
        helper.defaultBgDrawable = null
        helper.defaultStrokeColor = null
        helper.setSelectedState(false)
        helper.applyBackground()
        helper.refresh()
        helper.defaultTextColor =
            Color.parseColor(uiConfig?.edit?.state1?.textColor ?: "#ffffff")
        helper.resolveColors(false)
        helper.updateTextColor()
        // State2 colors become the selected background and text, with the selected stroke turned
        // off; setEditMode drives the selected state through tvEdit.isSelected.
        helper.selectedBgColor =
            Color.parseColor(uiConfig?.edit?.state2?.bgColor ?: "#ffe3e3e3")
        helper.selectedBgDrawable = null
        helper.selectedStrokeColor = null
        helper.selectedBgEnabled = true
        helper.selectedStrokeEnabled = false
        helper.setSelectedState(false)
        helper.applyBackground()
        helper.refresh()
        helper.selectedTextColor =
            Color.parseColor(uiConfig?.edit?.state2?.textColor ?: "#ff0000")
        helper.selectedColorSet = true
        helper.resolveColors(false)
        helper.updateTextColor()

        // 上传按钮
        mDatabind.btnUpload.apply {
            ImageLoader2.load(
                this@PicturePrivacyFolderActivity, uiConfig?.upload?.imgUrl ?: "", R.drawable.tool2_icon_privacy_upload, this
            )
            val lp = layoutParams as FrameLayout.LayoutParams
            // Size defaults to 61dp square and gravity to bottom-right when the config leaves them
            // out.
            lp.width = uiConfig?.upload?.imgWidth?.dpToPx() ?: 61f.dpToPx()
            lp.height = uiConfig?.upload?.imgHeight?.dpToPx() ?: 61f.dpToPx()
            lp.gravity = uiConfig?.upload?.gravity ?: (Gravity.BOTTOM or Gravity.RIGHT)
            // Margins are read in top, right, bottom, left order. Four values [8, 12, 16, 4] give
            // left 4, top 8, right 12, bottom 16. Two values are vertical then horizontal, so [8,
            // 16] gives 16 left and right and 8 top and bottom. Any other count leaves the margins
            // unchanged.
            uiConfig?.upload?.margins?.let { m ->
                if (m.isEmpty()) return@let
                if (m.size == 4)
                    lp.setMargins(m[3].dpToPx(), m[0].dpToPx(), m[1].dpToPx(), m[2].dpToPx())
                else if (m.size == 2)
                    lp.setMargins(m[1].dpToPx(), m[0].dpToPx(), m[1].dpToPx(), m[0].dpToPx())
            }
            // Assigning the params back is what makes the view apply the changed size, gravity and
            // margins.
            layoutParams = lp
        }

        DiagnosticStats.track(this)

        mDatabind.setPicture(PrivacyPlayerPictureDeleter(this))
        mDatabind.tvEdit.setOnClickListener(ClickRouter(this, 8))

        getAdapter().itemClickListener = PicturePrivacyFolderHolder(this)
        mDatabind.rlv.apply {
            // The layout manager and the spacing decoration both use 3 columns; the two counts
            // must match or the spacing is worked out for the wrong column.
            layoutManager = GridLayoutManager(this@PicturePrivacyFolderActivity, 3)
            adapter = this@PicturePrivacyFolderActivity.getAdapter()
            addItemDecoration(
                GridSpacingItemDecoration(3, 3.spacingPx(), true)
            )
        }

        // Starts the load; the result arrives through the pictures LiveData that createObserver
        // observes.
        mViewModel.getData(this)

        // In edit mode a back press only leaves edit mode and the callback stays enabled, so a
        // second press finishes the activity.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (getAdapter().editMode) {
                    setEditMode(false)
                    isEnabled = true
                } else {
                    finish()
                }
            }
        })
    }

    override fun createObserver() {
        mViewModel.pictures.observe(this, SwitchObserver(this, 7))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must run before the activity reaches STARTED, and registering
        // in onCreate meets that.
        photoSelectLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackAdapter(this, 5)
        )
    }

    fun getAdapter(): PicturePrivacyFolderAdapter = mAdapter

    /**
     * notifyDataSetChanged rebinds every cell, so each one shows or hides its selection mark for
     * the new mode.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(flag: Boolean) {
        getAdapter().apply {
            editMode = flag
            // Selection is cleared on every switch, entering or leaving, so a new edit session
            // never starts with old picks.
            selectedPaths.clear()
            notifyDataSetChanged()
        }
        // A flag of true shows the state2 text ("取消" by default) and false the state1 text ("编辑"
        // by default).
        val text1 = uiConfig?.edit?.state1?.text ?: "编辑"
        val text2 = uiConfig?.edit?.state2?.text ?: "取消"
        mDatabind.tvEdit.text = if (flag) text2 else text1
        mDatabind.tvEdit.isSelected = flag
        // Edit mode shows the bottom bar and hides the upload button; leaving it does the reverse.
        mDatabind.layoutBottom.visibility = if (flag) View.VISIBLE else View.GONE
        mDatabind.btnUpload.visibility = if (flag) View.GONE else View.VISIBLE
    }

    companion object : PicturePrivacyFolderLauncher()
}
