// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the settings of one selection, as the host activity fills them; the selector page reads the current one.
package com.luck.picture.libTool.config;

import com.luck.picture.libTool.entity.LocalMedia;
import com.luck.picture.libTool.interfaces.OnResultCallbackListener;
import com.luck.picture.libTool.interfaces.OnSelectorActivityListener;

import java.util.ArrayList;

public final class SelectorConfig {
    /** The selection being made (the last one created). */
    public static SelectorConfig current;

    public MediaType mediaType = MediaType.ALL;
    public SelectionMode selectionMode = SelectionMode.MULTIPLE;
    public boolean multipleSelect = true;
    public int maxSelectNum = 9;
    public int maxVideoSelectNum;
    public boolean mixedSelection;
    public boolean mixedPreview;
    public Object imageEngine;
    public Object statusBarStyle;
    public final Listeners listeners = new Listeners();
    public final FragmentTracker fragmentTracker = new FragmentTracker();

    public static final class Listeners {
        public OnSelectorActivityListener activityListener;
        public OnResultCallbackListener<LocalMedia> resultCallback;
    }

    /** The selector pages opened for this selection. */
    public static final class FragmentTracker {
        public final ArrayList<Class<?>> pages = new ArrayList<>();

        public void track(Class<?> page) {
            pages.add(page);
        }
    }
}
