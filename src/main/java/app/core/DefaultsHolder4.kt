/*
 * Declares an empty class whose only member is an empty companion object.
 */
package app.core

class DefaultsHolder4{
    companion object

}
