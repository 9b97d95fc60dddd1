/*
 * Declares an empty singleton object carrying no members or state.
 */
package app.core

object StaticHolderTwo
