// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// one page of a media-store query.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public abstract class OnQueryDataResultListener<T> {
    public void onComplete(ArrayList<T> result, boolean isHasMore) {
    }
}
