/*
 * Provides a SupervisorJob factory and supervisorScope. supervisorScope runs block in a
 * SupervisorScopeCoroutine started undispatched in the caller's context, returning the result
 * directly or suspending until it is ready.
 */
package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@JvmName(name = "SupervisorJob")
public fun SupervisorJob(parent: Job? = null): CompletableJob = SupervisorJobImpl(parent)

// 与上面同名的JVM方法，仅返回类型为Job
@JvmName(name = "SupervisorJob")
public fun SupervisorJobAsJob(parent: Job? = null): Job = SupervisorJob(parent)

public suspend fun <R> supervisorScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = SupervisorScopeCoroutine(uCont.context, uCont)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
