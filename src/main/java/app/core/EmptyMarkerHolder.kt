/*
 * Declares a class that cannot be instantiated from outside itself.
 */
package app.core

class EmptyMarkerHolder private constructor()
