// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// MIME checks (scrambled name kept as the tree calls it).
package com.luck.picture.libTool.utils;

public final class ud87 {
    /** Whether the MIME type is a video one. */
    public static boolean ࠕ(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
