package com.garrilix.common.reference

import android.app.Activity
import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds an activity weakly, so a finished activity can still be collected.
 */
class WeakReferenceDelegate : ReadWriteProperty<Any?, Activity?> {
    private var reference: WeakReference<Activity>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Activity? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Activity?) {
        reference = value?.let { WeakReference(it) }
    }
}
