/*
 * Connects the camera page layout to a presenter, turning taps on five views into camera,
 * permission and navigation actions. The views come from ViewDataBinding.mapBindings as an array,
 * and the superclass constructor receives them by slot index. Each view gets a ClickDispatcher2
 * whose first argument matches one branch of handleClick. handleClick reads the presenter at the
 * moment of the tap and acts on the fragment's own binding. pendingFlags is guarded by this
 * object's lock: invalidateAll and setPresenter set bits, and executeBindings reads and clears
 * them.
 */
package com.garrilix.tool2.databinding

import android.Manifest
import android.app.Activity
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garrilix.tool2.R
import com.garrilix.tool2.base.module.camera.fragment.ToolCameraFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.ruffian.library.widget.RTextView
import app.core.CameraPermissionListener
import app.core.ClickDispatcher2
import app.core.ClickHandler2
import app.core.PermissionDialogController2
import app.core.PermissionRequest
import app.core.ToolCameraHandler

/**
 * Each slot is cast to the view type the superclass expects, so a layout whose view at that slot
 * has a different class fails here with ClassCastException.
 */
class CustomFragmentToolCameraPageBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<out Any?>) : CustomFragmentToolCameraPageBinding(component, view, bindings[1] as ImageView,
        bindings[9] as View, bindings[8] as CameraView,
        bindings[2] as ImageView, bindings[4] as TextView,
        bindings[5] as TextView, bindings[3] as RTextView,
        bindings[7] as View), ClickHandler2 {
    
    /**
     * The views must be collected before the private constructor runs, because the superclass
     * needs them as constructor arguments.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, bindViews(component, view))
    
    companion object {
        // Gives slots 6 to 9 to views that have ids but no bindings; mapBindings places the root
        // and the tagged views in the remaining slots.
        private val viewIdMap: SparseIntArray = SparseIntArray()
        
        init {
            viewIdMap.put(R.id.status_bar, 6)
            viewIdMap.put(R.id.title_view, 7)
            viewIdMap.put(R.id.camera_view, 8)
            viewIdMap.put(R.id.bottom_view, 9)
        }
        
        // 10 is the array length, so valid slots are 0 to 9; null means the layout has no include
        // bindings.
        private fun bindViews(component: DataBindingComponent?, view: View): Array<out Any?>
                = ViewDataBinding.mapBindings(component, view, 10, null, viewIdMap)
    }
    
    /**
     * The first arguments 5, 3, 4, 1 and 2 are the case labels in handleClick; every dispatcher
     * passes the same second argument, 3, and this binding as its handler.
     */
    private val switchCameraListener: ClickDispatcher2 = ClickDispatcher2(5, 3, this)
    
    private val takePictureListener: ClickDispatcher2 = ClickDispatcher2(3, 3, this)
    
    private val permissionListener: ClickDispatcher2 = ClickDispatcher2(4, 3, this)
    
    private val finishListener: ClickDispatcher2 = ClickDispatcher2(1, 3, this)
    
    private val flashListener: ClickDispatcher2 = ClickDispatcher2(2, 3, this)
    
    /**
     * Bit 0x2 asks executeBindings to attach the listeners, and bit 0x1 records a presenter
     * change; -1 marks every bit dirty until the init block resets it.
     */
    private var pendingFlags: Long = -1L
    
    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        albumButton.setTag(null)
        flashButton.setTag(null)
        titleText.setTag(null)
        hintText.setTag(null)
        confirmButton.setTag(null)
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(view)
        // Schedules the first pass, which attaches all five click listeners.
        invalidateAll()
    }
    
    public override fun executeBindings() {
        val dirtyFlags: Long
        // Copying and clearing under the lock means a bit set by another thread during the pass is
        // kept for the next pass rather than lost.
        synchronized(this) {
            
            dirtyFlags = pendingFlags
            pendingFlags = 0
        }
        // Only 0x2 attaches listeners; after setPresenter alone the flags are 0x1, 0x1 and 0x2 is
        // 0, and nothing is rebound because clicks read presenter live.
        if (dirtyFlags and 0x2L != 0L) {
            albumButton.setOnClickListener(this.finishListener)
            flashButton.setOnClickListener(this.flashListener)
            titleText.setOnClickListener(this.permissionListener)
            hintText.setOnClickListener(this.switchCameraListener)
            confirmButton.setOnClickListener(this.takePictureListener)
        }
    }
    
    /**
     * Returns true whenever any bit waits, for example 0x1 right after setPresenter and before the
     * next executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        
        synchronized(this) {
            
            if (this@CustomFragmentToolCameraPageBindingImpl.pendingFlags != 0.toLong()) {
                
                return true
            }
        }
        return false
    }
    
    override fun invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR, so a waiting 0x1 is replaced by 2.
            pendingFlags = 2
        }
        requestRebind()
    }
    
    /**
     * Nothing observable is bound, so no field change ever triggers a rebind.
     */
    public override fun onFieldChange(localFieldId: Int,
            obj: Any?,
            fieldId: Int): Boolean {
        return false
    }
    
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet: Boolean = true
        // Variable id 2 is the presenter; any other id returns false so the caller knows it was
        // not handled.
        if (2 == variableId) {
            setPresenter(variable as ToolCameraHandler?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }
    
    public override fun setPresenter(handler: ToolCameraHandler?) {
        this.presenter = handler
        synchronized(this) {
            pendingFlags = pendingFlags or 0x1L
        }
        // Uses the same id, 2, that setVariable accepts for the presenter.
        this.notifyPropertyChanged(2)
        super.requestRebind()
    }
    
    public override fun handleClick(sourceId: Int) {
        when(sourceId) {
            // Flips the lens: BACK becomes FRONT, and any other facing becomes BACK.
            0x5 -> {
                val handler: ToolCameraHandler? = presenter
                if (handler != null) {
                    val fragment: ToolCameraFragment = handler.fragment
                    (fragment.mDatabind as
                            CustomFragmentToolCameraPageBinding).cameraView.setFacing((fragment.mDatabind as
                            CustomFragmentToolCameraPageBinding).cameraView.getFacing().let { if (it == Facing.BACK) Facing.FRONT else Facing.BACK })
                }
            }
            0x3 -> {
                val handler: ToolCameraHandler? = presenter
                if (handler != null) {
                    val fragment: ToolCameraFragment = handler.fragment
                    val view: CameraView = (fragment.mDatabind as CustomFragmentToolCameraPageBinding).cameraView
                    // Take a picture snapshot once the camera is bound
                    view.takePictureSnapshot()
                }
            }
            // Builds a non-silent request for one storage permission, with an explanatory dialog
            // and a callback that both use code 1.
            0x4 -> {
                val handler: ToolCameraHandler? = presenter
                if (handler != null) {
                    val fragment: ToolCameraFragment = handler.fragment
                    val request: PermissionRequest = PermissionRequest(fragment.requireContext())
                    request.isSilent = false
                    request.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    request.dialog = PermissionDialogController2("为了能正常读取设备信息，保证你能正常保存图片、视频和缓存信息到手机上使用，我们会向系统申请“读取手机状态和写入外部存储卡权限”。", 1)
                    request.setCallback(CameraPermissionListener(fragment, 1))
                }
            }
            // Does nothing if the fragment is no longer attached to an activity.
            0x1 -> {
                val handler: ToolCameraHandler? = presenter
                if (handler != null) {
                    val topActivity: Activity? = handler.fragment.activity
                    if (topActivity != null) {
                        topActivity.finish()
                    }
                }
            }
            // Reads isCapturing before flipping it: true gives the closed icon and Flash.OFF, then
            // false; false gives the open icon and Flash.TORCH, then true.
            0x2 -> {
                val handler: ToolCameraHandler? = presenter
                if (handler != null) {
                    val fragment: ToolCameraFragment = handler.fragment
                    (fragment.mDatabind as CustomFragmentToolCameraPageBinding).flashButton.setImageResource(fragment.isCapturing.let {
                    if (it) R.drawable.custom_tool_icon_light_close
                    else  R.drawable.custom_tool_icon_light_open})
                    (fragment.mDatabind as CustomFragmentToolCameraPageBinding).cameraView.setFlash(fragment.isCapturing.let {if (it) Flash.OFF else Flash.TORCH})
                    fragment.isCapturing = !fragment.isCapturing
                }
            }
        }
    }
}
