package app.core

/** The big-withdrawal verify dialog is the plain wrapped dialog holding dialog_withdraw_verify. */
typealias VerifyDialog = WrappedDialog
