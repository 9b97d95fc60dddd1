// Stand-in for XPopup's animation kinds (com.lxj.xpopup.enums.PopupAnimation).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, ScaleAlphaFromLeftTop, ScaleAlphaFromRightTop, ScaleAlphaFromLeftBottom, ScaleAlphaFromRightBottom,
    TranslateAlphaFromLeft, TranslateAlphaFromTop, TranslateAlphaFromRight, TranslateAlphaFromBottom
}
