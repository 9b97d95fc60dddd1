/*
 * Fills an FtTabLayout with one FtTab per ToolTabBean, each with weight 1 so the tabs share the
 * space equally, then calls initTabs. The styled overload first builds a selected/default
 * ColorStateList from JsToolTabStyle and applies it to each tab. When a style color is missing or
 * cannot be parsed, it falls back to a fixed color.
 */
package app.core

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.LinearLayout
import com.garrilix.tool2.base.bean.JsToolTabStyle
import com.garrilix.tool2.base.bean.ToolTabBean
import com.garrilix.tool2.common.widget.navbar.FtTab
import com.garrilix.tool2.common.widget.navbar.FtTabLayout

/**
 * 根据 [ToolTabBean] 数据和 [JsToolTabStyle] 样式配置，
 * 将标签逐一添加至父容器中，并提供均分宽度的布局方式。
 */
object TabLayoutStyler {

    /**
     * 使用默认外观将给定的标签列表依次添加到 [LinearLayout] 容器中，
     * 并按等宽比例进行均分。
     *
     * @param parent  目标布局容器
     * @param tabList 标签数据列表
     */
    fun setup(parent: FtTabLayout, tabList: List<ToolTabBean>?) {
        // A null list adds no tabs, but initTabs still runs. Existing children are never removed,
        // so calling setup twice appends a second set of tabs.
        tabList?.let { list ->
            for (item in list) {
                // 创建单个标签组件
                val tabUI = FtTab(parent.context, item)

                // 均分布局
                parent.addView(
                    tabUI,
                    LinearLayout.LayoutParams(-1, -1).apply { weight = 1f }
                )
            }
        }

        // initTabs runs only after every tab has been added, so it sees the complete set.
        parent.initTabs()
    }

    /**
     * 按照 [style] 中的颜色，为每个添加的标签设置文字颜色，
     * 同样使用均分宽度的容器子项布局方式。
     *
     * @param parent  目标布局容器
     * @param tabList 标签数据列表
     * @param style   配置了选中 / 未选中文字颜色的样式对象
     */
    fun setup(parent: FtTabLayout, tabList: List<ToolTabBean>?, style: JsToolTabStyle) {
        // 构建适用于选中/未选中状态的 ColorStateList
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), // 选中状态
            intArrayOf()                              // 未选中（默认）状态
        )

        // The colors must be in the same order as the states. The first matching state set wins,
        // so the empty default set stays last; if it came first it would match every state.
        val colors = intArrayOf(
            getColor(style.selectedColor, Color.BLACK),
            getColor(style.color, -0x99999a)
        )

        val colorStateList = ColorStateList(states, colors)

        tabList?.let { list ->
            for (item in list) {
                val tabUI = FtTab(parent.context, item)
                tabUI.setTextColor(colorStateList)

                // -1 is MATCH_PARENT for width and height. With weight 1 on every tab, each tab
                // gets an equal share of the layout's space.
                parent.addView(
                    tabUI,
                    LinearLayout.LayoutParams(-1, -1).apply { weight = 1f }
                )
            }
        }

        parent.initTabs()
    }

    /**
     * 尝试解析颜色字符串，若解析失败则返回默认颜色。
     *
     * @param str 十六进制颜色字符串
     * @param default 默认颜色
     * @return 解析得到的颜色或默认值
     */
    fun getColor(str: String?, default: Int): Int {
        // A null string returns default without parsing. Color.parseColor throws on text it cannot
        // read, such as "abc", and the catch turns that into default as well.
        return if (str == null) default else {
            try {
                Color.parseColor(str)
            } catch (e: Exception) {
                default
            }
        }
    }
}
