package app.core

/** Marks the JS bridge as set up by ToolSdkEntry.init; holds the controller it was given. */
class ToolJsBridgeFactory(val controller: Marker11)
