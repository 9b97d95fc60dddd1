// Stand-in for TitleBar's click listener (com.hjq.bar.OnTitleBarListener).
package com.hjq.bar

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar) {}
    fun onTitleClick(titleBar: TitleBar) {}
    fun onRightClick(titleBar: TitleBar) {}
}
