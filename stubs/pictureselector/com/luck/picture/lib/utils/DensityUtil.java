// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// dp to px.
package com.luck.picture.lib.utils;

import android.content.Context;

public final class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
