/*
 * Declares an empty singleton object; it has no members or state.
 */
package app.core

object StaticHolderThree
