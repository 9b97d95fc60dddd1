/*
 * Adds a bottom mode strip to the default scan screen. The modes come from the "scanOption" JSON
 * that the base class reads from the launching intent. onCreateView lets the base inflate the
 * layout, then optionBar fills the MagicIndicator and switches mScanType to the first mode. The
 * chosen type travels back to the caller with the result, so mScanOptionStr must already be set
 * before onCreateView runs.
 */
package com.garrilix.lib_scan.impl

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.garrilix.lib_scan.common.bean.ScanItemMenu
import com.garrilix.lib_scan.common.bean.ScanOption

import app.core.ScanTabAdapter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import android.view.View

import java.io.File

open class LibScanIndicatorViewImpl(activity: AppCompatActivity) :
    LibScanViewImpl(activity) {

    override val TAG = "MyLibScanView"

     /**
      * Every read parses the JSON again with Gson. A null or empty option string yields an empty
      * list.
      */
     val list: MutableList<ScanItemMenu>
        get() {
            if (mScanOptionStr.isNullOrEmpty()) return mutableListOf()
            return Gson().fromJson(
                mScanOptionStr,
                ScanOption::class.java
            ).subTypes
        }


    override fun onCreateView(): View {
        val view = super.onCreateView()
        optionBar()
        return view
    }

    /**
     * 模式栏
     */
    fun optionBar() {
        // Without an indicator in the layout, the mode strip is skipped entirely.
        val indicator = getIndicator()?:return
        val results = list
        if (results.isEmpty()) {
            indicator.visibility = View.GONE
        } else {
            indicator.visibility = View.VISIBLE
            val icl = CommonNavigator(activity)
            val iclAdapter = ScanTabAdapter(results,indicator,this)
            icl.setAdapter(iclAdapter)
            indicator.setNavigator(icl)
            // There is no ViewPager here, so selecting page 0 and reporting the idle scroll state
            // (0) by hand marks the first tab as active.
            indicator.onPageSelected(0)
            indicator.onPageScrollStateChanged(0)
            // This replaces any "scanType" taken from the intent with the first mode's type.
            mScanType = results[0].type
        }
    }
    override fun setResult(file: File?) {
        val intent = Intent()
        // A null file makes the safe call yield null, and toString() on it produces the string
        // "null".
        intent.putExtra("scanPath", file?.absolutePath.toString())
        intent.putExtra("scanType", mScanType)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

}
