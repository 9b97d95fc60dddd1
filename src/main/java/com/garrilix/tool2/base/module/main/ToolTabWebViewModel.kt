package com.garrilix.tool2.base.module.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.tool2.base.bean.ToolTabBean

/** The tab list the page set on the tool home page. */
class ToolTabWebViewModel : ViewModel() {
    val tabListLiveData = MutableLiveData<List<ToolTabBean>?>()
}
