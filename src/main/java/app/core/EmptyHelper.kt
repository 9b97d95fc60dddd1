/*
 * Declares EmptyHelper, a class with no members, state or behaviour.
 */
package app.core

class EmptyHelper
