package app.core

import org.greenrobot.eventbus.EventBus

/** The app's event bus: hands on to greenrobot EventBus's default bus. */
object EventCenter {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
