/*
 * Retrofit endpoints for the tool screens. Each is a POST whose Call yields a BaseResp, and the
 * Call must be executed or enqueued. Query values go in the URL. Paths without a leading slash
 * resolve under the base URL's path, while /Index/appUpdate resolves from the host root.
 */
package app.core

import com.garrilix.common2.bean.BaseResp
import com.garrilix.tool2.base.bean.ToolMineListResult
import com.garrilix.tool2.base.bean.ToolTabListResult
import com.garrilix.common.bean.UpdateInfoBean
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface ToolApi {
    /**
     * 分类列表
     */
    @POST("Index/tabList")
    fun getTabList(@Query("auto") auto: String?): Call<BaseResp<ToolTabListResult>>

    /**
     * 版本更新
     */
    @POST("/Index/appUpdate")
    fun requestNewVersion(@Query("version") version: String): Call<BaseResp<UpdateInfoBean>>

    /**
     * 注销账号
     */
    @POST("Users/clearUser")
    fun requestClearUser(): Call<BaseResp<Any>>


    /**
     * 我的列表
     */
    @POST("commonApi/myLoadConf")
    fun requestMine(): Call<BaseResp<ToolMineListResult>>
}
