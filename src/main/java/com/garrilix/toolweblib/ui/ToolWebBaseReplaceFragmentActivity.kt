/*
 * Hosts one fragment handed over through the static pendingFragment slot: onCreate shows the bound
 * layout, gives the launching intent's extras to that fragment as its arguments and swaps it into
 * R.id.content, or finishes at once when the slot is empty. Each finish call sets finishedLiveData
 * to true, and onDestroy clears the slot.
 */
package com.garrilix.toolweblib.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.core.ReplaceFragmentHelper
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.databinding.LibToolWebActivityReplaceFragmentBinding

class ToolWebBaseReplaceFragmentActivity : AppCompatActivity() {

    val mDatabinding by lazy {
        LibToolWebActivityReplaceFragmentBinding.inflate(layoutInflater)
    }
    val finishedLiveData = MutableLiveData<Boolean>()

    override fun finish() {
        super.finish()
        finishedLiveData.value = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDatabinding.root)
        // After recreation the fragment manager restores the fragment itself, so replacing again
        // would add a second copy.
        if (savedInstanceState != null) return
        val fragment = pendingFragment ?: run {
            finish(); return
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commitAllowingStateLoss()
    }

    companion object : ReplaceFragmentHelper() {
        var pendingFragment: Fragment? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingFragment = null
    }
}
