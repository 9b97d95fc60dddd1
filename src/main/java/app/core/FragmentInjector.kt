package app.core

import androidx.fragment.app.FragmentActivity

object FragmentInjector {
    /** True when the activity is alive and holds no fragment under [tag] yet. */
    @JvmStatic
    fun isFragmentAbsent(activity: FragmentActivity, tag: String): Boolean =
        !activity.isFinishing && !activity.isDestroyed &&
            activity.supportFragmentManager.findFragmentByTag(tag) == null
}
