/*
 * Receives media query results for a photo-select fragment. After the superclass call, a non-empty
 * list is posted as a TaskDispatcher, carrying the fragment and the results, to the fragment's
 * activity on the UI thread. Null or empty results are dropped, as are results that arrive when
 * the fragment has no activity.
 */
package app.core;

import android.app.Activity;

import com.garrilix.lib_photo_select.ui.ToolLibPhotoSelectFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;

import java.util.ArrayList;

public final class PhotoSelectResultListener extends OnQueryDataResultListener<LocalMedia> {
    public final ToolLibPhotoSelectFragment fragment;

    public PhotoSelectResultListener(ToolLibPhotoSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(ArrayList<LocalMedia> result, boolean isAppendData) {
        super.onComplete(result, isAppendData);

        if (result == null || result.isEmpty()) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TaskDispatcher(fragment, result, 23));
        }
    }
}
