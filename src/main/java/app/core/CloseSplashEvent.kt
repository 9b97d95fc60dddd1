package app.core

/** EventBus event: the game page asks the game host to take its splash image down. */
class CloseSplashEvent
