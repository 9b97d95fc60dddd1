/*
 * Reports 1 when the device SIM state equals 5 and 0 otherwise, and a failed service lookup, cast
 * or query also returns 0.
 */
package app.core

import android.content.Context
import android.telephony.TelephonyManager

object SimStateChecker {
    @JvmStatic
    fun isSimReady(context: Context): Int {
        return try {
            val simState = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState
            if (simState != 5) 0 else 1
        } catch (e: Exception) {
            0
        }
    }
}
