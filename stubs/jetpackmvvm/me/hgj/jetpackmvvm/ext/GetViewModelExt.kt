// Stand-in for JetpackMvvm's view-model ext (me.hgj.jetpackmvvm): finds the generic types a screen
// class was declared with.
package me.hgj.jetpackmvvm.ext

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/** The ViewModel class among the type arguments of obj's class or of its nearest generic superclass. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM = typeArgument(obj.javaClass, ViewModel::class.java) as VM

/** The ViewDataBinding class the screen class was declared with. */
@Suppress("UNCHECKED_CAST")
fun <DB : ViewDataBinding> getDbClazz(obj: Any): Class<DB> =
    typeArgument(obj.javaClass, ViewDataBinding::class.java) as Class<DB>

private fun typeArgument(start: Class<*>, bound: Class<*>): Class<*> {
    var clazz: Class<*>? = start
    while (clazz != null) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            for (argument in type.actualTypeArguments) {
                if (argument is Class<*> && bound.isAssignableFrom(argument)) return argument
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalStateException("${start.name} names no ${bound.simpleName} type")
}
