/*
 * Requests one page of withdrawal records of a given type and publishes the returned
 * WithdrawRecordBean through the withdrawRecords LiveData. Paging state is the public pageNumber,
 * which is read on every call when requestParams is rebuilt.
 */
package com.daltalin.gm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.JsonUtils2
import com.daltalin.gm.bean.WithdrawRecordBean
import com.daltalin.gm.request.GameRequestManagerFailKT
import com.daltalin.gm.request.gameRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WithdrawRecordViewModel : BaseViewModel() {

    val withdrawRecords = MutableLiveData<WithdrawRecordBean>()
    var pageNumber = 1
    val requestParams = HashMap<String, String>()

    fun requestWithdrawRecord(type: Int) {
        // Clearing first means every request carries exactly page, limit and type, for example
        // page "1", limit "10", type "2".
        requestParams.apply {
            clear()
            put("page", pageNumber.toString())
            put("limit", "10")
            put("type", type.toString())
        }
        gameRequest().getWithdrawRecord(JsonUtils2.toJson2(requestParams), GameRequestManagerFailKT<WithdrawRecordBean>({
            withdrawRecords.value = it
        }, {
            // step the page back so the failed page is requested again
            pageNumber--
        }))
    }

}
