/*
 * Lazy singleton: the private nested object builds the one instance on first access to instance.
 */
package app.core

class UtilityHolderA private constructor() {
    private object Static_A {
        val instance_A: UtilityHolderA = UtilityHolderA()
    }
    companion object {
        @JvmStatic
        val instance: UtilityHolderA get() = Static_A.instance_A
    }
}
