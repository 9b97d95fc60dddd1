/*
 * Keeps an activity and an optional fragment behind soft references, so this holder does not keep
 * them alive. A reader must null-check get(), since the collector may clear either reference when
 * memory runs low.
 */
package app.core

import android.app.Activity
import androidx.fragment.app.Fragment
import java.lang.ref.SoftReference

/**
 * Activity & Fragment Reference
 */
class ActivityFragmentRef @JvmOverloads constructor(
    activity: Activity,
    fragment: Fragment? = null
) {
    @JvmField
    val activityRef: SoftReference<Activity>

    @JvmField
    val fragmentRef: SoftReference<Fragment?>

    init {
        activityRef = SoftReference(activity)
        fragmentRef = SoftReference(fragment)
    }

    companion object
}
