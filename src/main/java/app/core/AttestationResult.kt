package app.core

/**
 * What the key attestation of a fresh key showed: the attestation security level (0 software,
 * 1 TEE, 2 StrongBox), the verified-boot state and level, and whether the certificate chain held.
 */
data class AttestationResult(
    val valid: Boolean,
    val level: Int = 0,
    val verifiedBootState: Boolean? = null,
    val verifiedBootLevel: Int? = null,
    val chainValid: Boolean = false,
    val chainFingerprints: List<String>? = null
) {
    val isVerified: Boolean get() = valid && verifiedBootState == true
    val isTeeBacked: Boolean get() = valid && level >= 1
    val isStrong: Boolean get() = valid && level >= 2
    val isSoftwareOnly: Boolean get() = valid && level == 0

    companion object {
        @JvmStatic
        fun fromExtension(inner: AttestationResult, chainValid: Boolean, chainFingerprints: List<String>): AttestationResult =
            inner.copy(chainValid = chainValid, chainFingerprints = chainFingerprints)
    }
}
