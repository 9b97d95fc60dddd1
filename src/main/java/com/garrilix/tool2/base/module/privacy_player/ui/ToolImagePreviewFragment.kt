/*
 * Full-screen pager for a list of LocalMedia passed through fragment arguments as JSON. preview()
 * serialises the list with GsonHolder and navigates to a new instance. initView parses the JSON
 * leniently and falls back to an empty list. It then sets up a horizontal ViewPager2, copies the
 * list into ImagePreviewPageAdapter's data and keeps the "current/total" title in step with the
 * selected page.
 */
package com.garrilix.tool2.base.module.privacy_player.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.garrilix.common2.base.BaseToolVDFragment
import com.garrilix.tool2.base.module.privacy_player.adapter.ImagePreviewPageAdapter
import com.garrilix.tool2.databinding.Tool2FragmentImagePreviewBinding
import com.luck.picture.lib.entity.LocalMedia

import app.core.DiagnosticStats
import app.core.FragmentNavigator
import app.core.GsonHolder
import app.core.ImagePreviewHelper

import java.io.StringReader

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolImagePreviewFragment :
    BaseToolVDFragment<BaseViewModel, Tool2FragmentImagePreviewBinding>() {
    var pageAdapter: ImagePreviewPageAdapter? = null

    companion object {
        /**
         * The context must be an Activity; otherwise the safe cast passes null to replaceFragment.
         */
        fun preview(context: Context, position: Int, mediaList: List<LocalMedia>) {
            val bundle = Bundle()
            val json = GsonHolder.GSON.toJson(mediaList)
            bundle.putString("local_media_list", json)
            bundle.putInt("position", position)
            FragmentNavigator.replaceFragment(ToolImagePreviewFragment(), context as? Activity, bundle)
        }
    }

    var mediaList: List<LocalMedia>? = null

    override fun initView(savedInstanceState: Bundle?) {
        DiagnosticStats.setTransparentStatusBar(activity)
        DiagnosticStats.setStatusBarLightText(activity)
        DiagnosticStats.setStatusBarColor(activity, Color.parseColor("#070E1E"))
        mDatabind.item = ImagePreviewHelper(this)
        val listJson = arguments?.getString("local_media_list")
        arguments?.getInt("position")


        // Missing, empty or unparsable JSON yields null here, and the elvis turns it into an empty
        // list. mediaList is therefore non-null after this assignment, which the !! calls below
        // rely on.
        mediaList = if (listJson.isNullOrEmpty()) {
            null
        } else {
            val type = object : TypeToken<List<LocalMedia>>() {}.type
            val gson = GsonHolder.GSON
            try {
                if (!listJson.isNullOrEmpty()) {
                    // Lenient mode lets the reader accept some input that strict JSON parsing
                    // would reject.
                    val jsonReader = JsonReader(StringReader(listJson)).also { it.isLenient = true }
                    gson.fromJson<List<LocalMedia>>(jsonReader, type)
                } else {
                    null
                }
            } catch (e: JsonSyntaxException) {
                e.toString()
                null
            }
        } ?: mutableListOf()


        // The title starts at the first page because no page callback has fired yet.
        mDatabind.topBinding.titleTv.text = "1/${mediaList?.size}"


        // 设置横向滚动
        mDatabind.imagePager.orientation = ViewPager2.ORIENTATION_HORIZONTAL


        // 设置适配器
        pageAdapter = ImagePreviewPageAdapter()
        // The limit keeps every other page alive: 5 items give 4. With 0 or 1 items it is 1,
        // because ViewPager2 rejects 0.
        mDatabind.imagePager.offscreenPageLimit =
            if (mediaList!!.size - 1 > 0) mediaList!!.size - 1 else 1
        mDatabind.imagePager.adapter = pageAdapter

        mDatabind.imagePager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the second page shows "2/total".
                mDatabind.topBinding.titleTv.text = "${position + 1}/${mediaList?.size}"
            }
        })

        // Replace the adapter's data; copy first when the same list instance is passed in
        pageAdapter?.let { adapter ->
            val newList: Collection<LocalMedia>? = mediaList
            val data = adapter.data
            // With different instances, clearing the adapter's list is harmless to the source.
            if (newList !== data) {
                data.clear()
                if (!newList.isNullOrEmpty()) {
                    data.addAll(newList)
                }
            } else if (!newList.isNullOrEmpty()) {
                // With the same instance, clear() would also empty newList before addAll, so the
                // copy keeps the items.
                val copy = ArrayList(newList)
                data.clear()
                data.addAll(copy)
            } else {
                data.clear()
            }
            // The whole list is replaced, so a full refresh is used.
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Data arrives only through arguments, so there is nothing to observe.
     */
    override fun createObserver() = Unit

}
