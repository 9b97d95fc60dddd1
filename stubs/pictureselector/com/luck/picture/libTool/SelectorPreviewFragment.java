// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the selector's preview page.
package com.luck.picture.libTool;

import androidx.fragment.app.Fragment;

public class SelectorPreviewFragment extends Fragment {
}
