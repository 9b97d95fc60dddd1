// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// entry point: a selection (through the system picker), a preview or a media-store loader.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public final class PictureSelector {
    final Context context;
    final Fragment fragment;

    private PictureSelector(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context, null);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireContext(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionModel openSystemGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(this);
    }

    public PictureSelectionQueryModel dataSource(int selectMimeType) {
        return new PictureSelectionQueryModel(context, selectMimeType);
    }
}
