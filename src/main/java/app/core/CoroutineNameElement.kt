/*
 * Carries a coroutine name as a context element; the companion object is its key, so a context
 * holds one such element, printed as CoroutineName(name).
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 自定义的CoroutineNameElement，实现CoroutineName的设置
 * @param name 协程名称
 */
data class CoroutineNameElement(val name: String) :
    AbstractCoroutineContextElement(CoroutineNameElement) {
    // 定义一个Key，值为CoroutineNameElement
    companion object Key : CoroutineContext.Key<CoroutineNameElement>

    override fun toString(): String = "CoroutineName($name)"
}
