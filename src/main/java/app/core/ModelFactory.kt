/*
 * Returns the same shared SettingsHolder from SharedHolder2 on every create call, rather than
 * building a new one.
 */
package app.core

class ModelFactory {

    fun create(): SettingsHolder {
        return SharedHolder2.sharedLock
    }
}
