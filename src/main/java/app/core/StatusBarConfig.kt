package app.core

/** The selector pages' status and navigation bar colours. */
class StatusBarConfig {
    var lightStatusBar = true
    var statusBarColor = 0
    var navigationBarColor = 0
}
