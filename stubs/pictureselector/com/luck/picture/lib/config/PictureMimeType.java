// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// path and MIME checks.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static boolean isContent(String url) {
        return url != null && url.startsWith("content://");
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
