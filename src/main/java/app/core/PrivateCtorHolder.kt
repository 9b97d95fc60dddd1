/*
 * Class with only a private constructor, so nothing outside it can create instances.
 */
package app.core

internal class PrivateCtorHolder private constructor()
