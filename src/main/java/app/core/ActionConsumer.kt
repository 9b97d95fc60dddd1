/*
 * Consumer that branches on kind: with kind 0, target is the app and the item is a new token to
 * store; with any other kind, the item is passed to target called as a one-argument function.
 */
package app.core

import android.text.TextUtils
import com.garrilix.common.app.JlApp
import java.util.function.Consumer

class ActionConsumer(
    val target: Any,
    val kind: Int,
) : Consumer<Any?> {
    override fun accept(item: Any?) {
        when (kind) {
            // stores a new app token and reloads when it changed after the first request
            0 -> {
                val jlApp = target as JlApp
                val newToken = item as String?
                if (!newToken.isNullOrEmpty()) {
                    // getAndSet returns the previous token, so a reload runs only after a request
                    // has already gone out and the token actually differs. Failures during that
                    // reload are swallowed here.
                    val oldToken = jlApp.appToken.getAndSet(newToken)
                    if (jlApp.apiRequested.get() && !TextUtils.equals(oldToken, newToken)) {
                        try {
                            AdRequestManager(1).loadApiData()
                        } catch (e: RuntimeException) {
                        } catch (e: LinkageError) {
                        }
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = target as (Any?) -> Any?
                consumer.invoke(item)
            }
        }
    }
}
