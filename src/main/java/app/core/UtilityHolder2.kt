/*
 * HolderKey type whose private constructor blocks creation from outside the class.
 */
package app.core

class UtilityHolder2 private constructor() : HolderKey
