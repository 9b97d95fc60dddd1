/*
 * Reports the user's app-list or location permission choice to the server. Each method rewrites
 * the shared authParams map with a single flag, turns it into JSON with JsonUtils2 and passes it
 * to reportPermission.
 */
package com.daltalin.gm.viewmodel

import app.core.JsonUtils2
import com.daltalin.gm.request.GameRequestManagerFailKT
import com.daltalin.gm.request.gameRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class PermissionViewModel : BaseViewModel() {

    val authParams = HashMap<String, String>()

    fun reportAppListPermission(boolean: Boolean) {
        authParams.apply {
            clear()
            // True is sent as "2" and false as "1", so granting app-list access sends
            // {"is_auth_applist":"2"}.
            put("is_auth_applist", if (boolean) "2" else "1")
        }
        gameRequest().reportPermission(JsonUtils2.toJson2(authParams), GameRequestManagerFailKT<Any?>({

        }, {

        }))
    }

    fun reportLocationPermission(boolean: Boolean) {
        authParams.apply {
            clear()
            put("is_auth_location", if (boolean) "2" else "1")
        }
        gameRequest().reportPermission(JsonUtils2.toJson2(authParams), GameRequestManagerFailKT<Any?>({

        }, {

        }))
    }

}
