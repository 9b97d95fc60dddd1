// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the grid's adapter, tied to its page.
package com.luck.picture.libTool.adapter.base;

import com.luck.picture.libTool.SelectorMainFragment;

public class BaseMediaListAdapter {
    public SelectorMainFragment selectorFragment;
}
