// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the numbered preview page; its two entrance animators mark themselves ended on it.
package com.luck.picture.libTool;

public class SelectorNumberPreviewFragment extends SelectorPreviewFragment {
    public boolean firstAnimatorEnded;
    public boolean secondAnimatorEnded;
}
