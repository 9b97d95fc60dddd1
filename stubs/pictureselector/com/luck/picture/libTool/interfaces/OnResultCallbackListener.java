// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// receives the picked media, or the cancel.
package com.luck.picture.libTool.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
