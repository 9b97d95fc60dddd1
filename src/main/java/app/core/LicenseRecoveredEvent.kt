package app.core

/** Posted on EventCenter when the licence check passes again; AppActivity then retries its licence check. */
class LicenseRecoveredEvent
