package app.core

/**
 * The one-click check of the phone number before a withdrawal (one shared instance, made by
 * SharedInstanceHolder). This device has no operator number verification, so the check hands
 * back neither number nor code and the user binds the phone by SMS code instead
 * (MessageAuthActivity).
 */
class InstanceHolder {
    fun confirmPhoneNumber(callback: (phoneNumber: String, code: String) -> Unit) {
        callback("", "")
    }

    companion object {
        @JvmField
        var instance: InstanceHolder? = null
    }
}
