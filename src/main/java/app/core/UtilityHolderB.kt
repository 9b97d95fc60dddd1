/*
 * The same holder pattern: instance_B is created when the outer companion getter first touches
 * Static_B's companion.
 */
package app.core

class UtilityHolderB private constructor() {
    private class Static_B {
        companion object {
            val instance_B = UtilityHolderB()
        }
    }

    companion object {
        val instance_B: UtilityHolderB
            get() = Static_B.instance_B
    }
}
