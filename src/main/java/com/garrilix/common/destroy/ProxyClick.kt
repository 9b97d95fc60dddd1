package com.garrilix.common.destroy

/**
 * Clicks of the account-deletion page: the apply button asks for confirmation, and the confirmed
 * request goes out through [ClearUserAction].
 */
class ProxyClick(private val fragment: LogOutFragment) {
    fun destroyAccount() {
        fragment.activity?.let { LogOutTipsDialog(it, ClearUserAction(fragment)).show() }
    }
}
