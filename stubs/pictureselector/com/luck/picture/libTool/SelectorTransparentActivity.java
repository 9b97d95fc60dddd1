// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the see-through activity that hosts a selector page.
package com.luck.picture.libTool;

import androidx.appcompat.app.AppCompatActivity;

public class SelectorTransparentActivity extends AppCompatActivity {
}
