/*
 * Top-level coroutine builders that hand their arguments unchanged to CommonBuilders, except
 * runBlocking, which goes to BlockingBuilders.
 */
package app.core

import kotlinx.coroutines.CoroutineStart

/**
 * Returns an AwaitableJob rather than a typed deferred, so the block's result type T does not show
 * in the return type.
 */
fun <T> async(
    scope: CoroutineScope,
    context: CoroutineContext2,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> T
): AwaitableJob {
    return CommonBuilders.async(scope, context, start, block)
}

/**
 * The result comes back as Any?, not T, so callers must cast it.
 */
suspend fun <T> invoke(context: ContextProvider1, block: suspend CoroutineScope.() -> T): Any? {
    return CommonBuilders.invoke(context, block)
}

fun launch(scope: CoroutineScope, context: CoroutineContext2, start: CoroutineStart, block: suspend CoroutineScope.() -> Unit): Job {
    return CommonBuilders.launch(scope, context, start, block)
}

/**
 * The annotation lets Java callers see that blocking can throw InterruptedException.
 */
@Throws(InterruptedException::class)
fun <T> runBlocking(context: CoroutineContext2, block: suspend CoroutineScope.() -> T): T {
    return BlockingBuilders.runBlocking(context, block)
}

suspend fun <T> withContext(context: CoroutineContext2, block: suspend CoroutineScope.() -> T): T {
    return CommonBuilders.withContext(context, block)
}
