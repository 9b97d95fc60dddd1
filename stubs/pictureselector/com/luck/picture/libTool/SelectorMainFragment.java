// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the selector's page; its tag names it in the fragment manager. It picks through the system's media picker
// (the current selection's kind and count) and hands the picked media to the selection's result listener;
// nothing picked closes the selector. Taking a picture from the grid hands over to the system camera.
package com.luck.picture.libTool;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.MediaQuery;
import com.luck.picture.libTool.config.MediaType;
import com.luck.picture.libTool.config.SelectorConfig;
import com.luck.picture.libTool.entity.LocalMedia;

import java.util.ArrayList;

public class SelectorMainFragment extends Fragment {
    private static final int REQUEST_PICK = 189;

    public String getFragmentTag() {
        return "SelectorMainFragment";
    }

    public void openSelectedCamera() {
        startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectorConfig config = SelectorConfig.current;
        if (savedInstanceState != null || config == null) return;
        Uri collection = config.mediaType == MediaType.VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent pick = new Intent(Intent.ACTION_PICK, collection)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multipleSelect);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectorConfig config = SelectorConfig.current;
        if (requestCode != REQUEST_PICK || config == null) return;
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (Uri uri : uris) {
            if (picked.size() >= config.maxSelectNum) break;
            com.luck.picture.lib.entity.LocalMedia found = MediaQuery.fromUri(requireContext(), uri);
            LocalMedia media = new LocalMedia();
            media.setPath(found.getPath());
            media.setRealPath(found.getRealPath());
            media.setFileName(found.getFileName());
            media.setMimeType(found.getMimeType());
            picked.add(media);
        }
        if (picked.isEmpty()) {
            if (config.listeners.resultCallback != null) config.listeners.resultCallback.onCancel();
            if (config.listeners.activityListener != null) config.listeners.activityListener.onSelectorFinish();
            return;
        }
        if (config.listeners.resultCallback != null) config.listeners.resultCallback.onResult(picked);
    }
}
