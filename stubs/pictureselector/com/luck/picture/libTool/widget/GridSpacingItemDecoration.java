// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// even gaps between grid cells.
package com.luck.picture.libTool.widget;

public class GridSpacingItemDecoration extends com.luck.picture.lib.decoration.GridSpacingItemDecoration {
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
