/*
 * Wraps a RewardResult as an AdLoadResult whose text form is "Reward(result=...)".
 */
package app.core

data class RewardWrapper(val result: RewardResult) : AdLoadResult() {
    override fun toString(): String = "Reward(result=$result)"
}
