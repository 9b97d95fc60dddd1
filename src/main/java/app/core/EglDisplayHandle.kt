/*
 * Wraps a possibly null EGLDisplay with value equality and a readable string form.
 */
package app.core

import android.opengl.EGLDisplay

data class EglDisplayHandle(val native: EGLDisplay?) {
    override fun toString(): String = "EglDisplay(native=$native)"
}
