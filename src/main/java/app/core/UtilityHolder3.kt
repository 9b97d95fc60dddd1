/*
 * Declares a memberless class whose private constructor blocks outside instantiation.
 */
package app.core

class UtilityHolder3 private constructor()
