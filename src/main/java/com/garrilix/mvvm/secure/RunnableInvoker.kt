/*
 * Wraps a Runnable as a no-argument Kotlin function; invoking it calls the bound runnable's run.
 */
package com.garrilix.mvvm.secure

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invokes [Runnable.run].
 */
internal class RunnableInvoker(runnable: Runnable) : FunctionReferenceImpl(
    0,
    runnable,
    Runnable::class.java,
    "run",
    "run()V",
    0
), Function0<Any?> {
    override fun invoke() {
        (boundReceiver as Runnable).run()
    }
}
