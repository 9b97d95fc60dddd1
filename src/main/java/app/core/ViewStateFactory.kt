/*
 * Builds ResourceState values for the fail, success, empty and loading states. Each one fills in
 * status, data, message, detail and image, using fixed or default values.
 */
package app.core

import com.garrilix.common.R
import com.garrilix.common.network.Status

/**
 * 描述: 用于包装结果服务类的状态和结果
 */
class ViewStateFactory {

    /**
     * 加载故障 获取结果失败
     * @param data 结果数据
     * @param tipDes 提示描述
     */
    fun <T> fail(msg: String = "网络异常，请检查网络配置", data: T? = null, tipDes: String = "", icomRes: Int = R.drawable.ic_fail_img_gray): ResourceState {
        // The message defaults to a network error text and the image to a gray failure icon.
        return ResourceState(status = Status.FAIL, data = data, message = msg, detail = tipDes, noDataImage = icomRes)
    }

    /**
     * 成功获取数据结果
     */
    fun <T> success(data:T): ResourceState {
        // Success has no message and no image, and its detail is empty.
        return ResourceState(status = Status.SUCCESS,data = data, message = null, detail = "", noDataImage = null)
    }

    /**
     * 结果为空
     * @param tipDes 提示描述
     */
    fun <T> empty(data:T,msg:String="暂无数据",tipDes: String = "",icomRes: Int = 0): ResourceState {
        // Unless an image is given, the empty state uses image resource 0.
        return ResourceState(status = Status.EMPTY, data = data, message = msg, detail = tipDes, noDataImage = icomRes)
    }

    /**
     * 正在加载
     */
    fun <T> load(data: T, msg: String = "加载中"): ResourceState {
        // Loading has no image and an empty detail.
        return ResourceState(status = Status.LOADING, data = data, message = msg, detail = "", noDataImage = null)
    }
}
