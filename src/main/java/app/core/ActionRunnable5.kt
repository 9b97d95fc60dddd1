package app.core

import com.daltalin.gm.service.AdForegroundService
import com.daltalin.gm.web.WebViewWithdrawActivity
import com.mivato.oaid.OAIDException

/**
 * Runs one of several deferred actions on [target], selected by [type].
 */
class ActionRunnable5(val target: Any, val type: Int) : Runnable {
    /**
     * Each type casts target to a different class, so a target that does not match its type throws
     * ClassCastException. Other types do nothing.
     */
    override fun run() {
     when(type) {
      0 -> try {
          (target as AdForegroundService).stopSelf()
      } catch (e: Exception) {
          e.message
      }
      1 -> ((target as ScreenCallback).activity as WebViewWithdrawActivity).finish()
      12 -> (target as HonorOaidConnection).fail("Honor HnOaIdService callback timeout")
      13 -> (target as OaidServiceConnection).run {
          // The message carries the timeout, for example "after 3000ms" when timeoutMs is
          // 3000.
          fail(OAIDException("Service acquisition timeout after ${timeoutMs}ms"))
      }
     }
    }
}
