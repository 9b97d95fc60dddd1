// Stand-in for XPopup's popup states (com.lxj.xpopup.enums.PopupStatus).
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing, Show, Dismissing, Dismiss
}
