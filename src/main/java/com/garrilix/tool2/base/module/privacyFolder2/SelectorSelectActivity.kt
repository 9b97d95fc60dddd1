/*
 * Shows a media picker whose kind is set by the "mediaType" intent extra: 0 picks images, anything
 * else picks videos. initView builds a selection config with limits, single or multiple mode, dark
 * bar styling and listeners. It then reaches the fragment manager through the selector's activity
 * reference and mounts SelectorMainFragment in the container by its tag, first synchronously
 * removing any fragment with that tag. The result callback gets the same mediaType, and
 * createObserver registers nothing.
 */
package com.garrilix.tool2.base.module.privacyFolder2

import app.core.SelectorLauncher
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.DiagnosticStats
import app.core.FragmentCreator
import app.core.FragmentInjector
import app.core.PermissionDescriptionPopup2
import app.core.SelectionRequest
import app.core.SelectorActivityHolder
import app.core.SelectorActivityListener
import app.core.SelectorResultCallback
import app.core.SettingsHolder
import app.core.StatusBarConfig
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.R
import com.garrilix.tool2.databinding.Tool2ActivityPictureSelected2Binding
import com.luck.picture.libTool.SelectorMainFragment
import com.luck.picture.libTool.config.MediaType
import com.luck.picture.libTool.config.SelectionMode
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class SelectorSelectActivity : BaseToolVDActivity<BaseViewModel, Tool2ActivityPictureSelected2Binding>() {

    var pendingSelectorConfig: PermissionDescriptionPopup2? = null

    /**
     * Members called on the class name resolve to SelectorLauncher's.
     */
    companion object : SelectorLauncher()

    override fun initView(savedInstanceState: Bundle?) {
        DiagnosticStats.setStatusBarColor(this, Color.parseColor("#070E1E"))
        /**
         * A launch without the extra defaults to 0, the image picker.
         */
        val mediaType = intent.getIntExtra("mediaType", 0)
        val selector = SelectorActivityHolder.create(this)
        val type = if (mediaType == 0) MediaType.IMAGE else MediaType.VIDEO
        val request = SelectionRequest(selector, type)
        val config = request.config
        config.imageEngine = SettingsHolder.create()
        /**
         * Example: images allow up to 9 items, videos up to 5.
         */
        config.maxSelectNum = if (mediaType == 0) 9 else 5
        // 选择全部类型时重置视频数量与混选开关
        if (config.mediaType == MediaType.ALL) {
            config.maxVideoSelectNum = 0
            config.mixedSelection = false
            config.mixedPreview = false
        }
        /**
         * Only ONLY_SINGLE turns off multi-select; every other mode turns it on.
         */
        if (config.selectionMode == SelectionMode.ONLY_SINGLE) {
            config.multipleSelect = false
        } else {
            config.multipleSelect = true
        }
        config.listeners.activityListener = SelectorActivityListener(this)
        val statusBar = StatusBarConfig()
        /**
         * The same color passed to setStatusBarColor above is reused for both bars so they match.
         */
        val statusBarColor = Color.parseColor("#070E1E")
        val navigationBarColor = Color.parseColor("#070E1E")
        statusBar.lightStatusBar = false
        statusBar.statusBarColor = statusBarColor
        statusBar.navigationBarColor = navigationBarColor
        config.statusBarStyle = statusBar
        val containerFragment = R.id.container_fragment
        val callback = SelectorResultCallback(this, mediaType)
        val reference = selector.activityRef
        var manager: FragmentManager? = null
        /**
         * The activity comes back through the selector's reference; a cleared reference or a
         * non-FragmentActivity aborts the setup with a NullPointerException before any result
         * callback is installed.
         */
        val activity: Activity? = if (reference != null) reference.get() else null
        if (activity == null) {
            throw NullPointerException("PictureSelector.create(); # Activity is empty")
        }
        if (activity is FragmentActivity) {
            manager = activity.supportFragmentManager
        }
        if (manager == null) {
            throw NullPointerException("FragmentManager cannot be null")
        }
        config.listeners.resultCallback = callback
        config.fragmentTracker.track(SelectorMainFragment::class.java)
        val fragment = FragmentCreator.newInstance(SelectorMainFragment::class.java) as SelectorMainFragment
        // 移除已存在的同名 Fragment，再重新添加
        val existing: Fragment? = manager.findFragmentByTag(fragment.fragmentTag)
        if (existing != null) {
            // commitNowAllowingStateLoss lets this run even after state is saved; the commit is
            // applied before the next line.
            manager.beginTransaction().remove(existing).commitNowAllowingStateLoss()
        }
        /**
         * This cast cannot fail, because reaching this point needs a non-null manager, which is
         * only set when activity is a FragmentActivity.
         */
        val fragmentActivity = activity as FragmentActivity
        val fragmentTag = fragment.fragmentTag
        if (FragmentInjector.isFragmentAbsent(fragmentActivity, fragmentTag)) {
            // Unlike the removal above, this commit is asynchronous, and the back stack entry lets
            // Back pop the fragment before the activity itself is left.
            fragmentActivity.supportFragmentManager.beginTransaction()
                .add(containerFragment, fragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commitAllowingStateLoss()
        }
    }

    override fun createObserver() {

    }
}
