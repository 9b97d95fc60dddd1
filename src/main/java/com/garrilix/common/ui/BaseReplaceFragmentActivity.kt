package com.garrilix.common.ui

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.example.library_mvvm.R
import com.example.library_mvvm.databinding.ActivityReplaceFragmentBinding
import com.garrilix.common.base.base.BaseDbActivity

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class BaseReplaceFragmentActivity : BaseDbActivity<BaseViewModel, ActivityReplaceFragmentBinding>() {
    val finishLiveData = MutableLiveData<Boolean>()
    /**
     * The fragment to show must be set here before launch; onDestroy clears it.
     */
    companion object{
        var currentFragment : Fragment? = null
    }

    override fun finish() {
        super.finish()
        // Observers hear about the finish only after super.finish() has run.
        finishLiveData.value = true
        currentFragment?.run {
            onDestroyView()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With nothing to show the activity closes itself.
        if (currentFragment == null){
            finish()
        }else{
            try {
                // The commit is allowed after state is saved, and any exception is dropped.
                supportFragmentManager.beginTransaction().replace(R.id.content, currentFragment!!).commitAllowingStateLoss()
            }catch (e : java.lang.Exception){
                e.message
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        currentFragment = null
    }
}
