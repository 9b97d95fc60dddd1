package app.core

import android.app.Application

/** Lifecycle callbacks registered on [application] for one show, to be unregistered after it. */
class ActivityLifecycleHook(
    val application: Application,
    val callbacks: Application.ActivityLifecycleCallbacks,
)
