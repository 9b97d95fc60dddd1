/*
 * Holds no members, and its private constructor blocks instantiation from outside.
 */
package app.core

class DefaultsHolder private constructor()
