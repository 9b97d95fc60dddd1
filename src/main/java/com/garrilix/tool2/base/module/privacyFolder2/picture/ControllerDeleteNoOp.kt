/*
 * An action that does nothing when invoked.
 */
package com.garrilix.tool2.base.module.privacyFolder2.picture

internal object ControllerDeleteNoOp : Function0<Unit> { override fun invoke(): Unit = Unit }
