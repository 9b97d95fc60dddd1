// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// the media kinds a selection asks for.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static int ofImage() { return TYPE_IMAGE; }

    public static int ofVideo() { return TYPE_VIDEO; }

    /** MIME filter of a kind, as the system picker takes it. */
    public static String mimeOf(int type) {
        switch (type) {
            case TYPE_IMAGE: return "image/*";
            case TYPE_VIDEO: return "video/*";
            case TYPE_AUDIO: return "audio/*";
            default: return "*/*";
        }
    }
}
