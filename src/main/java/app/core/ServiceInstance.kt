package app.core

/** The one shared helper ObjectHolder2 creates at class load and ServiceLocator hands out. */
class ServiceInstance
