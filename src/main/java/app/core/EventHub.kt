package app.core

import org.greenrobot.eventbus.EventBus

/** The app's event bus: hands on to greenrobot EventBus's default bus. */
object EventHub {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()
}
