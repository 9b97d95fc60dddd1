// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// a preview opened from outside the selector; delete() takes the shown item out and closes.
package com.luck.picture.libTool;

import androidx.fragment.app.Fragment;

public class SelectorExternalPreviewFragment extends Fragment {
    public void delete() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
