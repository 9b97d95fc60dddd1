package com.prilarix.sdk.http

import io.reactivex.disposables.Disposable

/**
 * 网络请求结果监听接口 - 统一回调入口
 */
interface SubscriberResultListener<T> {
    /**
     * 请求成功回调
     */
    fun onSuccess(data: T)

    /**
     * 请求失败回调
     */
    fun onError(error: HttpErrorException)

    /**
     * 订阅回调（默认空实现）
     */
    fun onSubscribe(d: Disposable) {}
}
