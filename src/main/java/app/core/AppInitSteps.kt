package app.core

import com.garrilix.common.app.JlApp

// The init chain's entry points on the app, as AppInitTask calls them.

/** Runs init step [id] on the app's init executor; [arg] is not used by any step. */
fun JlApp.startTask(id: Int, arg: Any?) {
    executorService.execute(AppInitTask(this, id))
}

/** Step 2, on the init executor: the start report (7), then the SDK inits (1). */
fun JlApp.initLater() {
    AppInitTask(this, 7).run()
    AppInitTask(this, 1).run()
}
