// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// the headless fragment that opens the system picker and turns its answer into LocalMedia.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class SelectorResultFragment extends Fragment {
    static final String TAG = "PictureSelectorResult";
    private static final int REQUEST = 188;
    private final PictureSelectionModel model;
    private final OnResultCallbackListener<LocalMedia> listener;

    public SelectorResultFragment() {
        this(null, null);
    }

    SelectorResultFragment(PictureSelectionModel model, OnResultCallbackListener<LocalMedia> listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (model == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(SelectMimeType.mimeOf(model.chooseMode))
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.selectionMode == SelectModeConfig.MULTIPLE);
        startActivityForResult(intent, REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST) return;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            listener.onCancel();
            return;
        }
        int max = model.selectionMode == SelectModeConfig.SINGLE ? 1 : model.maxSelectNum;
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() >= max) break;
            result.add(MediaQuery.fromUri(requireContext(), uri));
        }
        listener.onResult(result);
    }
}
