/*
 * An empty class whose private constructor stops any outside code from constructing it.
 */
package app.core

internal class ConstructorMarkerStub private constructor()
