/*
 * The private constructor is called only inside the private nested class's companion.
 */
package app.core

class UtilityHolderC private constructor() {
    private class Static_C {
        companion object {
            val instance = UtilityHolderC()
        }
    }
}
