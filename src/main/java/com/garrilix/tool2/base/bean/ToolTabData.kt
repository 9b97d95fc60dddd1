package com.garrilix.tool2.base.bean

import androidx.fragment.app.Fragment

/** One tab of the native tool home: its menu id and order, title, icon and page. */
class ToolTabData(val id: Int, val index: Int) {
    var title: String = ""
    var icon: Int = 0
    var content: Fragment? = null
}
