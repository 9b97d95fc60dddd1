// Stand-in for PictureSelector (LuckSiege, com.luck.picture.lib), not served by any registry:
// single or multiple selection.
package com.luck.picture.lib.config;

public final class SelectModeConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
