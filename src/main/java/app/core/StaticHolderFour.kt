/*
 * Declares an empty singleton object that holds no members or state.
 */
package app.core

object StaticHolderFour
