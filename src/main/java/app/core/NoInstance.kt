/*
 * Marker ContextKey with a private constructor and no members.
 */
package app.core

class NoInstance private constructor() : ContextKey
