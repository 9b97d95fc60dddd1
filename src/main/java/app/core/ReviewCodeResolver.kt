package app.core

import com.garrilix.common.security.ShellGuard

/**
 * Turns the reward verdict of [ShellGuard.rewardVerifyReportEcpm] into a review stage and keeps the
 * higher of it and [stage]: an allowed reward is "stable", an allowed one with risk "review", a
 * denied or dropped one "adjust".
 */
object ReviewCodeResolver {
    @JvmStatic
    fun resolve(verdict: Int, stage: String?): String? {
        val code = when ((verdict and ShellGuard.REWARD_ACTION_MASK) ushr ShellGuard.REWARD_ACTION_SHIFT) {
            0 -> "stable"
            1 -> "review"
            else -> "adjust"
        }
        return ReviewStage.higher(stage, code)
    }
}
