// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// a selection: the picked media reach the listener as LocalMedia.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionModel {
    private final PictureSelector selector;
    final int chooseMode;
    int selectionMode = SelectModeConfig.MULTIPLE;
    int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel setSelectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean display) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean preview) {
        return this;
    }

    public PictureSelectionModel setPermissionDescriptionListener(OnPermissionDescriptionListener listener) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        FragmentManager fm = selector.fragment != null
                ? selector.fragment.getChildFragmentManager()
                : activity(selector.context).getSupportFragmentManager();
        fm.beginTransaction().add(new SelectorResultFragment(this, listener), SelectorResultFragment.TAG).commitAllowingStateLoss();
    }

    public void forSystemResult(OnResultCallbackListener<LocalMedia> listener) {
        forResult(listener);
    }

    static FragmentActivity activity(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
