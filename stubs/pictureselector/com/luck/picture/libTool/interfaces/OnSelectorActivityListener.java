// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// told when the selector page closes, so its host activity can close too.
package com.luck.picture.libTool.interfaces;

public interface OnSelectorActivityListener {
    void onSelectorFinish();
}
