/*
 * An empty class whose internal constructor keeps creation within this module.
 */
package app.core

class ConstructorMarkerHolder internal constructor()
