/*
 * Returns the ServiceInstance held in ObjectHolder2.exceptionHelper on each call.
 */
package app.core

class ServiceLocator {
    /** 获取单例实例 */
    fun getInstance(): ServiceInstance {
        return ObjectHolder2.exceptionHelper
    }
}
