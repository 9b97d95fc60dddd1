/*
 * Binds a logout screen layout whose title, back and logout views send clicks to onEvent, which
 * reaches the hosting activity through the current LogoutHandler. Listeners are attached in
 * executeBindings only when invalidateAll has set the 0x2 dirty bit. setHandler sets bit 1 alone,
 * which needs no rebinding because onEvent reads mHandler when a click arrives. mDirtyFlags is
 * read and changed only under the instance lock.
 */
package com.garrilix.toolweblib.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.core.AppContextHolder
import app.core.ClickDispatcher2
import app.core.IntEventListener
import app.core.LogoutHandler
import app.core.ToolJsBridgeFactory
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.widget.JlWebView

class LibToolWebFragmentLogoutBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : LibToolWebFragmentLogoutBinding(
    bindingComponent,
    root,
    bindings[1] as TextView,
    bindings[3] as ImageView,
    bindings[2] as TextView,
    bindings[4] as JlWebView
),
    IntEventListener {
    // 核心字段：标记需要刷新的View
    private var mDirtyFlags: Long = -1L

    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, ID_TO_INDEX)
    )

    init {
        tvTitle.setTag(null)
        ivBack.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        tvLogout.setTag(null)
        setRootTag(root)
    }

    // 回调分发器
    private val exitCallback = ClickDispatcher2(3, 4, this)
    private val logoutCallback = ClickDispatcher2(1, 4, this)
    private val finishCallback = ClickDispatcher2(2, 4, this)

    /**
     * Property initializers and init blocks run in source order, so the dispatchers already exist
     * when invalidateAll requests the first rebind.
     */
    init {
        invalidateAll()
    }

    override fun executeBindings() {
        val dirty: Long
        // Takes a snapshot of the flags and clears them under the lock, so a flag set during this
        // pass is kept for the next one.
        synchronized(this) {
            dirty = mDirtyFlags
            mDirtyFlags = 0
        }
        // Example: after invalidateAll the flags are 0x2 and the three listeners are set. A
        // setHandler call alone leaves 0x1, and nothing here runs.
        if ((dirty and 0x2) != 0L) {
            tvTitle.setOnClickListener(logoutCallback)
            ivBack.setOnClickListener(exitCallback)
            tvLogout.setOnClickListener(finishCallback)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only variable id 2 is accepted, as the handler, and a value of another type fails the cast.
     * Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            2 -> setHandler(variable as LogoutHandler?)

            else -> variableSet = false
        }
        return variableSet
    }

    override fun setHandler(handler: LogoutHandler?) {
        mHandler = handler
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    // 事件处理入口
    override fun onEvent(eventType: Int) {
        // Events 2 and 3 finish the activity hosting the handler's fragment; requireActivity
        // throws if that fragment is detached. Nothing happens while no handler is set.
        when (eventType) {
            1 -> mHandler?.let {
                if ((AppContextHolder.sharedStore.bridgeFactory as ToolJsBridgeFactory?) != null) {
                    it.fragment.requireActivity()
                }
            }
            2 -> mHandler?.let { it.fragment.requireActivity().finish() }
            3 -> mHandler?.let { it.fragment.requireActivity().finish() }
        }
    }

    companion object {
        val ID_TO_INDEX: SparseIntArray

        init {
            ID_TO_INDEX = SparseIntArray()
            ID_TO_INDEX.put(R.id.webview_id, 4)
            ID_TO_INDEX.put(R.id.usersetting_top, 5)
        }
    }
}
