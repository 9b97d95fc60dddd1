/*
 * Log sink that prints to standard output, plus helpers that create instances by reflection and
 * that check or request permissions, with special handling for the VPN binding permission.
 * Permission comparison and intent resolution go through HandlerHolder. Other permissions are sent
 * to an app-settings intent.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.view.View
import java.util.Collections
import java.util.logging.Level

open class ModeLogger(val mode: Int) : LogSink {
    companion object {
        /**
         * Uses the public no-argument constructor; only instantiation and access failures are
         * wrapped in RuntimeException.
         */
        @JvmStatic
        fun createInstance(cls: Class<*>): Any {
            return try {
                cls.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of " + cls, e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of " + cls, e)
            }
        }

        @JvmStatic
        fun createViewInstance(view: View, cls: Class<*>): Any {
            return try {
                // Requires a constructor taking exactly one View. It is made accessible so
                // non-public ones work, while a missing constructor surfaces unwrapped as
                // NoSuchMethodException.
                val constructor = cls.getDeclaredConstructor(View::class.java)
                constructor.isAccessible = true
                constructor.newInstance(view)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $cls", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $cls", e)
            }
        }
    }


    /**
     * True for any other permission; for the VPN one, true only when VpnService.prepare returns
     * null, meaning no consent dialog is needed.
     */
    open fun hasVpnPermission(context: Context, permission: String?): Boolean {
        return !HandlerHolder.isSamePermission(permission, "android.permission.BIND_VPN_SERVICE") || VpnService.prepare(context) == null
    }

    final override fun logWithThrowable(level: Level, message: String?, throwable: Throwable) {
        println("[$level] $message")
        throwable.printStackTrace(System.out)
    }

    open fun buildPermissionIntent(activity: Activity, permission: String?): Intent? {
        return if (HandlerHolder.isSamePermission(permission, "android.permission.BIND_VPN_SERVICE")) {
            val prepareIntent = VpnService.prepare(activity)
            // If the prepare intent cannot be resolved, fall back to the settings intent with no
            // permission list.
            if (!HandlerHolder.canResolveIntent(activity, prepareIntent)) {
                buildAppSettingsIntent(activity, null)
            } else prepareIntent
        } else {
            buildAppSettingsIntent(activity, Collections.singletonList(permission))
        }
    }

    final override fun toString(): String {
        return when (mode) {
            2 -> "Mode4ForegroundLoadPermit"
            else -> super.toString()
        }
    }

    final override fun logMessage(level: Level, message: String) {
        println("[" + level + "] " + message)
    }
}
