/*
 * Builds activity and fragment references for a picture selector and reads the selected media from
 * a result intent.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.libTool.entity.LocalMedia

object PictureSelectorFactory {
    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    fun create(context: Context): ActivityFragmentRef =
        ActivityFragmentRef(context as Activity)
    
    fun create(activity: FragmentActivity): ActivityFragmentRef =
        ActivityFragmentRef(activity)
    
    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    fun create(fragment: Fragment): ActivityFragmentRef =
        ActivityFragmentRef(fragment.requireActivity(), fragment)
    
    fun obtainSelectResults(data: Intent?): ArrayList<LocalMedia> =
        if (data != null) {
            data.getParcelableArrayListExtra<LocalMedia>("extra_result_media") as ArrayList<LocalMedia>
        } else {
            arrayListOf()
        }
}
