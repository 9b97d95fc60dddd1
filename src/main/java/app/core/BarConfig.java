/*
 * Holds the settings for an immersive status bar and navigation bar as plain public fields:
 * colors, alphas, icon and font darkness, fullscreen, keyboard mode and hide state. Copies come
 * from clone.
 */
package app.core;

import com.gyf.immersionbar.BarHide;

import java.util.HashMap;

public final class BarConfig implements Cloneable {
    public boolean barFitsNavigation;
    public boolean fitsSystemWindows;
    public boolean fullScreen;
    public HashMap colorMap;
    public boolean keyboardEnabled;
    public int keyboardMode;
    public int navigationBarAlpha;
    public int navigationBarColor;
    public boolean navigationBarDarkIcon;
    public boolean navigationBarEnable;
    public boolean navigationBarTransparent;
    public int statusBarAlpha;
    public int statusBarColor;
    public boolean statusBarDarkFont;
    public boolean statusBarEnable;
    public boolean statusBarFlagFixed;
    public boolean transparentBar;
    public BarHide barHide;
    public int barPaddingTop;

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignored) {
            return null;
        }
    }
}
