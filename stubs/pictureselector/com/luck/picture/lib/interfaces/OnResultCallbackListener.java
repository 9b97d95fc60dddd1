// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// the result of a selection.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
