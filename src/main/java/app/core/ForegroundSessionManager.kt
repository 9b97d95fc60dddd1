/*
 * Counts open sessions of AdForegroundService by token, so the service keeps running while at
 * least one session is open. Every method changes the service companion's activeSessions set and
 * isRunning flag under its lock. start launches the service only for a newly added token, and stop
 * halts it only when the last token leaves. newSession builds unique tokens from a shared counter.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.daltalin.gm.service.AdForegroundService

object ForegroundSessionManager {
    fun clearSessionsFromService() {
        synchronized(AdForegroundService.Companion.lock) {
            // Resets only the bookkeeping and does not stop the service, so a later start launches
            // it again.
            AdForegroundService.Companion.activeSessions.clear()
            AdForegroundService.Companion.isRunning = false
        }
    }

    /**
     * Tokens take the form prefix-N, with N from an atomic counter; for example, "reward-7".
     * Because N is shared, a token never repeats across prefixes.
     */
    fun newSession(prefix: String): String =
        "$prefix-${AdForegroundService.Companion.sessionSequence.incrementAndGet()}"

    fun start(context: Context, sessionToken: String) {
        synchronized(AdForegroundService.Companion.lock) {
            // 添加会话，如果已存在则跳过
            if (!AdForegroundService.Companion.activeSessions.add(sessionToken)) return
            try {
                val intent = Intent(context, AdForegroundService::class.java)
                // startForegroundService needs API 26 or later. If it fails, the token is rolled
                // back so that a retry with the same token is not rejected as a duplicate.
                context.applicationContext.startForegroundService(intent)
                AdForegroundService.Companion.isRunning = true
            } catch (e: Exception) {
                AdForegroundService.Companion.activeSessions.remove(sessionToken)
                AdForegroundService.Companion.isRunning = false
                val msg = e.message
                "start error: $msg"
            }
        }
    }

    fun stop(context: Context, sessionToken: String) {
        synchronized(AdForegroundService.Companion.lock) {
            // 移除会话
            if (!AdForegroundService.Companion.activeSessions.remove(sessionToken)) return
            // 如果还有其他会话在使用，不停服务
            if (AdForegroundService.Companion.activeSessions.isNotEmpty()) return
            try {
                val intent = Intent(context, AdForegroundService::class.java)
                context.applicationContext.stopService(intent)
            } catch (e: Exception) {
                val msg = e.message
                "stop error: $msg"
            } finally {
                // isRunning is cleared even if stopService throws, because no sessions remain at
                // this point.
                AdForegroundService.Companion.isRunning = false
            }
        }
    }
}
