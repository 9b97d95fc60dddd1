/*
 * Loads the tab list for the main screen. It makes sure Retrofit exists, building it from the
 * saved base URL when needed, then calls getTabList(null) through RetrofitRequestHelper. On
 * success it publishes the list to tabListLiveData, which ToolMainActivity observes.
 */
package com.garrilix.tool2.base.module.main

import androidx.lifecycle.MutableLiveData
import app.core.ApiResultCallback
import app.core.RetrofitRequestHelper
import app.core.ToolApi
import app.core.ToolHttpSettings
import com.garrilix.tool2.base.bean.ToolTabBean
import com.garrilix.tool2.base.bean.ToolTabListResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolMainViewModel : BaseViewModel() {

    val tabListLiveData = MutableLiveData<List<ToolTabBean>>()


    fun reqTabList() {
        // Retrofit 尚未创建时，使用已保存的 baseUrl 初始化
        if (ToolHttpSettings.retrofit == null) {
            val baseUrl = ToolHttpSettings.baseUrl
            if (baseUrl != null) {
                ToolHttpSettings.initRetrofit(baseUrl)
            }
        }
        val retrofit = ToolHttpSettings.retrofit
        // If both the Retrofit instance and the saved base URL are null, !! throws here.
        val result = retrofit!!.create(ToolApi::class.java).getTabList(null)
        RetrofitRequestHelper.request( result, object : ApiResultCallback<ToolTabListResult>() {
            override fun onSuccess(data: ToolTabListResult?) {
                data?.let {
                    // This uses setValue, so the callback must arrive on the main thread. A null
                    // response changes nothing.
                    tabListLiveData.value = it.list
                }
            }

            // Failures leave the LiveData untouched, so no tabs are built.
            override fun onFail(code: Int, msg: String?) {

            }
        })
    }

}
