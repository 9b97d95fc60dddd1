// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the selector's grid page; its tag names it in the fragment manager. Taking a picture from the
// grid hands over to the system camera.
package com.luck.picture.libTool;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

public class SelectorMainFragment extends Fragment {
    public String getFragmentTag() {
        return "SelectorMainFragment";
    }

    public void openSelectedCamera() {
        startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }
}
