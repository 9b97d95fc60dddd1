/*
 * Singleton key for plain ContextElement values; as an object it matches only by identity.
 */
package app.core

object EmptyCoroutineKey : ContextKey<ContextElement>
