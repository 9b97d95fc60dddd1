// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the grid's "take a picture" cell.
package com.luck.picture.libTool.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.libTool.adapter.base.BaseMediaListAdapter;

public class CameraViewHolder extends RecyclerView.ViewHolder {
    public BaseMediaListAdapter helper;

    public CameraViewHolder(View itemView) {
        super(itemView);
    }
}
