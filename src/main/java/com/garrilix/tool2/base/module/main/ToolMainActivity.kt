/*
 * Builds the main tab screen. initView asks the view model for the tab list, and createObserver
 * rebuilds the ViewPager2 pages and the bottom navigation menu each time the list arrives. Only
 * tabs that have content become fragments. Swiping is turned off, so pages change only through the
 * listener. The listener maps the tapped menu item to its index, refuses the tab that is already
 * current, and switches pages without animation once the pager has enough page views.
 */
package com.garrilix.tool2.base.module.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ConsumeLongClickListener
import app.core.DiagnosticStats
import app.core.TabDataFactory
import com.google.android.material.navigation.NavigationBarView
import com.garrilix.common2.base.BaseToolVDActivity
import com.garrilix.tool2.base.bean.ToolTabBean
import com.garrilix.tool2.common.utils.InitMainPagerAdapter
import com.garrilix.tool2.databinding.Tool2ActivityMainBinding

class ToolMainActivity : BaseToolVDActivity<ToolMainViewModel, Tool2ActivityMainBinding>() {

    override fun createObserver() {
        // Each new list rebuilds the adapter and the whole menu.
        mViewModel.tabListLiveData.observe(this) { initNavigation(it) }
    }


    override fun initView(savedInstanceState: Bundle?) {
        DiagnosticStats.record(this)
        mViewModel.reqTabList()
    }

    /**
     * 当前选中 Tab 的位置（索引）
     */
    private var currentTabPosition = 0

    fun initNavigation(dataList: List<ToolTabBean>) {
        val tabList = TabDataFactory().createTabDataList(dataList)
        //初始化 ViewPager2
        val viewPager = mDatabind.viewPager
        // Tabs without content are dropped here but still get menu items below. Menu indices match
        // page indices only when every tab has content.
        val fragments = tabList.mapNotNull { it.content }
        viewPager.isUserInputEnabled = false
        //设置缓存数量为 Fragment 数量
        viewPager.offscreenPageLimit = fragments.size.takeIf { it > 0 } ?: 1
        val mainViewPagerAdapter = InitMainPagerAdapter(this, fragments)
        //设置适配器
        viewPager.adapter = mainViewPagerAdapter
        val bottomNavigationView = mDatabind.navigationView
        // A null tint list keeps the icons in their own colors.
        bottomNavigationView.itemIconTintList = null
        //先清空菜单，再依次添加菜单项
        bottomNavigationView.menu.clear()
        tabList.forEachIndexed { itemIndex, item ->
            //使用 tab 的 id 作为 item ID，索引作为 order
            bottomNavigationView.menu.add(0, item.id, itemIndex, item.title).apply {
                // Only positive values are used as drawable resource IDs. A value of 0 leaves the
                // item without an icon.
                if ((item.icon > 0)) {
                    setIcon(getDrawable(item.icon))
                }
            }
        }
        //为每个菜单项设置长按监听
        val menuView = bottomNavigationView.getChildAt(0) as ViewGroup
        for (i in 0 until bottomNavigationView.menu.size()) {
            (menuView.getChildAt(i)).findViewById<View>(bottomNavigationView.menu.getItem(i).itemId)
                ?.setOnLongClickListener(ConsumeLongClickListener())
        }
        //设置底部导航的点击监听
        bottomNavigationView.setOnItemSelectedListener(onItemSelectedListener)
    }

    /**
     * 底部导航点击监听
     * 直接使用 ViewPager2 的 setCurrentItem 切换页面
     */
    @SuppressLint("NonConstantResourceId")
    private val onItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        //找到菜单项对应的索引
        val index = mDatabind.navigationView.menu.let { menu ->
            (0 until menu.size()).firstOrNull { menu.getItem(it) == item } ?: -1
        }

        // 选中相同 tab 时不重复切换
        if (index == currentTabPosition) return@OnItemSelectedListener false

        // 更新当前位置
        currentTabPosition = index

        // 检查 childCount 是否足够
        val recyclerView = mDatabind.viewPager.getChildAt(0) as RecyclerView
        if (recyclerView.childCount > currentTabPosition) {
            // 直接使用 ViewPager2 切换页面
            mDatabind.viewPager.setCurrentItem(currentTabPosition, false)
            true
        } else {
            false
        }
    }
}
