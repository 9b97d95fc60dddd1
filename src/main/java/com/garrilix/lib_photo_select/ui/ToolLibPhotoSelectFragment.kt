/*
 * Base fragment for the media grid. onCreateView binds the layout, swaps in optional top and
 * bottom views, and observes mediaLiveData. It also starts the READ_MEDIA permission request,
 * whose PhotoPermissionCallback builds the adapter and loads the first page. page, pageSize and
 * loader are shared with loadNextPage for later pages. selectedMedia holds the loaded items, and
 * checkedMedia returns those marked checked. Subclasses change the behaviour through the open
 * members.
 */
package com.garrilix.lib_photo_select.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.core.PermissionDialogController2
import app.core.PermissionRequest
import app.core.PhotoSelectResultListener
import app.core.SwitchObserver
import com.garrilix.lib_photo_select.adapter.ToolMediaListAdapter
import com.garrilix.lib_photo_select.databinding.LibFragmentPhotoSelectBinding
import com.garrilix.tool2.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.loader.IBridgeMediaLoader
import com.luck.picture.lib.utils.ToastUtils
import kotlinx.coroutines.launch

open class ToolLibPhotoSelectFragment : Fragment() {

    /**
     * This text is passed to PermissionDialogController2 when the permission request starts.
     */
    open val hintText:String
        get() {
            return "用于将您拍摄的照片保存到手机相册或者选择本地照片进行编辑"
        }

    val pageSize = 60
    var adapter: ToolMediaListAdapter? = null
    /**
     * Starts at 1 and is raised before each further load, so the pages requested run 1, 2, 3 and
     * so on.
     */
    var page = 1
    val selectedMedia = arrayListOf<LocalMedia>()
    val checkedMedia: ArrayList<LocalMedia>
        get() = selectedMedia.filter { it.isChecked } as ArrayList<LocalMedia>
    val mediaLiveData = MutableLiveData<Any>()
    lateinit var mDatabind: LibFragmentPhotoSelectBinding
    lateinit var loader: IBridgeMediaLoader

    /**
     * This method is final, so subclasses customise the screen through topView, bottomView and the
     * other open members.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDatabind = DataBindingUtil.bind<LibFragmentPhotoSelectBinding>(
            (LayoutInflater.from(context).inflate(R.layout.lib_fragment_photo_select, null))
        )!!
        // A custom top view replaces everything in topLayout and also hides the title bar.
        topView?.let {
            mDatabind.titleLayout.visibility = View.GONE
            mDatabind.topLayout.removeAllViews()
            mDatabind.topLayout.addView(it)
        }
        bottomView?.let {
            mDatabind.bottomLayout.removeAllViews()
            mDatabind.bottomLayout.addView(it)
        }
        mDatabind.closeImage.setOnClickListener {
            requireActivity().finish()
        }
        PermissionRequest(requireActivity()).apply {
            setPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES")
            showRationale = false
            dialogController = PermissionDialogController2(hintText, 0)
            start(PhotoPermissionCallback(this@ToolLibPhotoSelectFragment))
        }
        // The activity is the lifecycle owner here, so the observer stays registered until the
        // activity is destroyed, not only until this fragment's view is destroyed.
        mediaLiveData.observe(
            context as FragmentActivity,
            SwitchObserver(this, 2)
        )
        return mDatabind.root
    }

    open fun mediaType(): Int {
        return DEFAULT_MODE
    }

    open val maxSelectCount: Int
        get() {
            return 9
        }

    // Hook for subclasses after the selection changed; does nothing by default
    open fun onSelectionCleared() {}

    /**
     * Picks a noun from mediaType(). For example, count 9 with DEFAULT_MODE shows "最多只能选择9张图片".
     */
    open fun showMaxCountToast(count: Int) {
        mediaType().let {
            when (it) {
                DEFAULT_MODE -> "张图片"
                1 -> "个视频"
                2 -> "个音频"
                else -> {
                    "个文件"
                }
            }
        }.let {
            ToastUtils.showToast(requireContext(), "最多只能选择${count}$it")
        }
    }

    open val topView: View?
        get() = null

    open val bottomView: View?
        get() = null

    // Hook for subclasses; does nothing by default
    open fun onExtraAction() {}

    companion object {

        const val DEFAULT_MODE = 0

        // Loads the next page of media when the list is scrolled near its end
        fun loadNextPage(fragment: ToolLibPhotoSelectFragment) {
            fragment.apply {
                lifecycleScope.launch {
                    // page is raised inside the coroutine before the request. loader must already
                    // have been set by PhotoPermissionCallback, otherwise reading it throws.
                    page++
                    loader.loadPageMediaData(-1, page, pageSize, PhotoSelectResultListener(fragment))
                }
            }
        }

    }
}
