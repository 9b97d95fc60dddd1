/*
 * Declares a memberless class whose private constructor blocks outside instantiation.
 */
package app.core

class LauncherCompanion private constructor()
