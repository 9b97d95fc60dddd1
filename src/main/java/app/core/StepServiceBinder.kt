package app.core

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.fenriza.step.lib.TodayStepService

/** Binds a page to the step service. */
object StepServiceBinder {
    @JvmStatic
    fun bindService(context: Context, connection: ServiceConnection): Boolean =
        context.bindService(Intent(context, TodayStepService::class.java), connection, Context.BIND_AUTO_CREATE)
}
