/*
 * Runnable that fades out a view through VideoTipsOverlay.fadeOutView, but only while its activity
 * is neither finishing nor destroyed; every variant value takes that same path.
 */
package app.core

import android.app.Activity
import android.view.View

class ActivityViewRunnable(
    private val activity: Activity,
    private val view: View,
    private val variant: Int
) : Runnable {

    override fun run() {
        when (variant) {
            0 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    VideoTipsOverlay.fadeOutView(activity, view)
                }
            }

            else -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    VideoTipsOverlay.fadeOutView(activity, view)
                }
            }
        }
    }
}
