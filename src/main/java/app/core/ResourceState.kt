/*
 * Pairs a Status with either data, an error message and detail, or a placeholder drawable, and
 * each factory fills only the fields for its status.
 */
package app.core

import androidx.annotation.DrawableRes
import com.garrilix.common.network.Status

data class ResourceState(
    val status: Status,
    val data: Any?,
    val message: String?,
    val detail: String?,
    @DrawableRes val noDataImage: Int?
) {
    override fun toString(): String {
        // message and detail are joined with no separator. Example: "Failed" and "404" print as
        // message=Failed404, and a null detail prints as Failednull.
        return "Resource(status=$status, data=$data, message=$message$detail, noDataImg=$noDataImage)"
    }

    companion object {
        fun success(data: Any?) = ResourceState(Status.SUCCESS, data, null, null, null)
        fun error(message: String?, detail: String?) =
            ResourceState(Status.ERROR, null, message, detail, null)

        fun loading(@DrawableRes noDataImage: Int?) =
            ResourceState(Status.LOADING, null, null, null, noDataImage)
    }

}
