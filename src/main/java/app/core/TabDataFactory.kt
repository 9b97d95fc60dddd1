/*
 * Turns a list of tab beans into tab data for a bottom navigation. Only entries whose id is 0, 1
 * or 2 are kept, and each gets a fresh empty Fragment and the drawable for that slot.
 */
package app.core

import androidx.fragment.app.Fragment

import com.garrilix.tool2.R
import com.garrilix.tool2.base.bean.ToolTabBean
import com.garrilix.tool2.base.bean.ToolTabData

import java.util.ArrayList

class TabDataFactory {

    fun createTabDataList(tabList: List<ToolTabBean>?): List<ToolTabData> {
        // A null or empty list returns a new empty list rather than null.
        if (!tabList.isNullOrEmpty()) {
            val fragmentList: MutableList<ToolTabData> = ArrayList()
            for (tabData in tabList) {
                // The id goes through its string form, so an id whose text is not an integer
                // throws NumberFormatException; for example, id 1 gets the second icon.
                val fragment: ToolTabData? = when (tabData.id.toString().toInt()) {
                    0 -> {
                        ToolTabData(tabData.id,tabData.id).apply {
                            this.title = tabData.name ?: ""
                            this.content = Fragment()
                            this.icon = R.drawable.tool_bottom_navigation_first
                        }
                    }

                    1 -> {
                        ToolTabData(tabData.id,tabData.id).apply {
                            this.title = tabData.name ?: ""
                            this.content = Fragment()
                            this.icon = R.drawable.tool_bottom_navigation_second
                        }
                    }

                    2 -> {
                        ToolTabData(tabData.id,tabData.id).apply {
                            this.title = tabData.name ?: ""
                            this.content = Fragment()
                            this.icon = R.drawable.tool_bottom_navigation_third
                        }
                    }

                    else -> null
                }

                // Entries with any other id are skipped. Order follows the input, and a repeated
                // id adds a second tab.
                fragment?.let {
                    fragmentList.add(it)
                }
            }
            return fragmentList
        } else {
            return emptyList()
        }
    }


}
