// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// told while a permission is asked, to explain it.
package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

public interface OnPermissionDescriptionListener {
    void onPermissionDescription(Fragment fragment, String[] permissionArray);

    void onDismiss(Fragment fragment);
}
