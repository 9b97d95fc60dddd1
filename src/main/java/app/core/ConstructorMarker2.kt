/*
 * Empty marker class with no members or state.
 */
package app.core

class ConstructorMarker2
