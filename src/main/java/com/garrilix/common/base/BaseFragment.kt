package com.garrilix.common.base

import androidx.fragment.app.Fragment

/**
 * Fragment base that tells its subclass when it is first seen and when it is hidden.
 */
abstract class BaseFragment : Fragment() {

    private var seen = false

    /** Called the first time the fragment is resumed while not hidden. */
    open fun onFirstVisible() {}

    /** Called when the fragment is hidden. */
    open fun onHidden() {}

    open fun initImmersionBar() {}

    override fun onResume() {
        super.onResume()
        if (!seen && !isHidden) {
            seen = true
            onFirstVisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onHidden()
        } else if (!seen && isResumed) {
            seen = true
            onFirstVisible()
        }
    }
}
