/*
 * Checks device state by generating a temporary attested key pair in a KeyStore, reading its
 * certificate chain and parsing the attestation extension of the first certificate. check()
 * deletes any old entry, generates the key, fetches the chain and deletes the key. It then passes
 * the chain to checkChain and the extension bytes to parseAttestationExtension, and merges both
 * results through AttestationResult.fromExtension. checkChain fingerprints every certificate and
 * marks the chain invalid when a middle certificate matches BLOCKED_CERT_HASHES or
 * AttestationCrlCache. nativeCheckBootloader turns check()'s result into a three-int array, and
 * every public path catches exceptions and falls back to an invalid result.
 */
package com.prilarix.sdk.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.core.AttestationResult
import app.core.DerBuffer
import com.prilarix.sdk.StringFog
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec

/**
 * 密钥认证客户端校验器
 * 使用 Android Keystore 证书链认证检测设备安全状态
 */
class KeyAttestationChecker {

    /**
     * The init block runs before the property initializers below it, because a Kotlin object runs
     * its init blocks and initializers in textual order.
     */
    companion object {
        init {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        }

        // 证书中 attestation 扩展的 OID
        @JvmField
        val ATTESTATION_OID: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        // 临时密钥别名（用完即删）
        @JvmField
        val KEY_ALIAS: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        // 已知危险证书指纹
        @JvmField
        val BLOCKED_CERT_HASHES: Set<String> = setOf<String>()

        /**
         * 逐级计算证书指纹，并检查中间证书是否命中危险指纹或 CRL 吊销列表。
         * 返回 (链是否有效, 各证书指纹)。
         */
        fun checkChain(certificates: Array<Certificate>): Pair<Boolean, List<String>> {
            // Holds one entry per certificate in chain order, so index i of the returned list
            // matches certificates[i].
            val chainFingerprints = mutableListOf<String>()
            // Starts true and only ever changes to false; once false, later certificates also skip
            // the revocation lookup.
            var chainValid = true

            // 逐级校验证书
            for ((index, cert) in certificates.withIndex()) {
                // A non-X509 certificate makes this cast throw; checkChain does not catch it, so
                // the exception reaches check(), which returns an invalid result.
                val x509Cert = cert as X509Certificate
                val encoded = x509Cert.encoded
                val digest = MessageDigest.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .digest(encoded)
                // Each digest byte goes through HexByteFormatter, and the pieces are joined with
                // no separator.
                val fingerprint = digest.joinToString("", transform = HexByteFormatter)
                chainFingerprints.add(fingerprint)

                // 检查是否命中已知危险证书指纹
                if (index > 0 && index < certificates.size - 1 && fingerprint in BLOCKED_CERT_HASHES) {
                    fingerprint.take(16)
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    chainValid = false
                }

                // CRL 吊销列表校验：中间证书序列号检查
                if (chainValid && index > 0 && index < certificates.size - 1) {
                    // The serial is passed as a decimal string, because BigInteger.toString() uses
                    // radix 10.
                    val serialNumber = x509Cert.serialNumber.toString()
                    // Reached only while chainValid is still true, so after the first blocked or
                    // revoked certificate the remaining middle certificates are not looked up.
                    if (AttestationCrlCache.isRevoked(serialNumber)) {
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        chainValid = false
                    }
                }

                // The three position branches only call StringFog.decrypt; none of them changes
                // chainValid or the fingerprints.
                if (index == 0) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                } else if (index == certificates.size - 1) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                }

                fingerprint.take(32)
                x509Cert.serialNumber.toString()
            }

            // CRL缓存状态检查
            if (chainValid) {
                val crl = AttestationCrlCache
                if (!crl.isLoaded()) {
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    crl.getLoadedCount()
                }
            }

            return Pair(chainValid, chainFingerprints)
        }

        /**
         * 手动解析 DER 编码的 attestation 扩展。
         * 不依赖 BouncyCastle，直接解析 ASN.1 DER 结构。
         *
         * 结构 (KeyDescription ::= SEQUENCE):
         *   attestationVersion          INTEGER
         *   attestationSecurityLevel    ENUMERATED
         *   keymasterVersion            INTEGER
         *   keymasterSecurityLevel      ENUMERATED
         *   attestationChallenge        OCTET STRING
         *   uniqueId                    OCTET STRING
         *   softwareEnforced            AuthorizationList
         *   teeEnforced                 AuthorizationList
         */
        fun parseAttestationExtension(extensionValue: ByteArray): AttestationResult {
            // Any exception thrown while reading, at any step, ends in the catch and yields
            // AttestationResult(false).
            return try {
                // getExtensionValue returns the extension value wrapped in a DER OCTET STRING, so
                // parsing starts at offset 0 with tag 0x04 before reaching the KeyDescription
                // SEQUENCE.
                val outer = DerBuffer(extensionValue, 0)
                // 解析外层 OCTET STRING
                outer.expectTag(0x04)
                // The wrapper and SEQUENCE lengths are read only to move past them; later fields
                // are read in order and are not checked against these lengths.
                outer.readLength()

                // KeyDescription SEQUENCE
                outer.expectTag(0x30)
                outer.readLength()

                // attestationVersion: INTEGER
                outer.skipValue()

                // attestationSecurityLevel: ENUMERATED
                outer.expectTag(0x0a)
                // A zero length leaves attestationLevel at 0; otherwise only the first content
                // byte is read and masked to 0..255, so content 0x01 gives level 1.
                val secLen = outer.readLength()
                val attestationLevel = if (secLen > 0) outer.readByte() and 0xFF else 0

                // keymasterVersion: INTEGER（跳过）
                outer.skipValue()

                // keymasterSecurityLevel: ENUMERATED（忽略）
                outer.skipValue()

                // attestationChallenge: OCTET STRING（跳过）
                outer.skipValue()

                // uniqueId: OCTET STRING（忽略）
                outer.skipValue()

                // softwareEnforced: AuthorizationList (SEQUENCE)（忽略）
                outer.skipValue()

                // teeEnforced: AuthorizationList (SEQUENCE)
                outer.expectTag(0x30)
                val teeLen = outer.readLength()
                // teeEnd is measured from the position just after the length, so position 300 with
                // teeLen 120 gives teeEnd 420.
                val teeEnd = outer.position + teeLen

                // 遍历 TEE 列表中的标签，找到 RootOfTrust 即停止
                var verifiedBootState: Boolean? = null
                // Both values stay null if the loop finds no entry with tag 704.
                var verifiedBootLevel: Int? = null
                // Each entry is a context tag, a length and a value; entries other than 704 are
                // stepped over by advancing position by their length.
                while (outer.position < teeEnd) {
                    val tag = outer.readContextTag()
                    val len = outer.readLength()

                    when (tag) {
                        // The loop breaks after this entry, so any entries after it in the list
                        // are never visited.
                        704 -> {
                            // RootOfTrust: SEQUENCE { verifiedBootKey OCTET STRING, deviceLocked BOOLEAN, verifiedBootState ENUMERATED }
                            val root = DerBuffer(outer.buffer, outer.position)
                            root.expectTag(0x30)
                            root.readLength()
                            root.skipValue()
                            root.expectTag(0x01)
                            // A zero length leaves the value null instead of reading a byte.
                            if (root.readLength() > 0) {
                                verifiedBootState = root.readByte() != 0x00
                            }
                            root.expectTag(0x0a)
                            if (root.readLength() > 0) {
                                verifiedBootLevel = root.readByte() and 0xFF
                            }
                            break
                        }
                        else -> {
                            // If len runs past teeEnd, the loop simply ends on its next condition
                            // check.
                            outer.position += len
                        }
                    }
                }

                // valid is true whenever parsing reaches this point, even when no entry 704 was
                // found.
                AttestationResult(
                    valid = true,
                    level = attestationLevel,
                    verifiedBootState = verifiedBootState,
                    verifiedBootLevel = verifiedBootLevel
                )
            } catch (e: Exception) {
                e.message
                AttestationResult(false)
            }
        }

        /**
         * Native入口：执行Keystore attestation检测
         */
        @JvmStatic
        fun nativeCheckBootloader(): IntArray {
            // 返回: [isVerified, secLevel, teeStrongBox]
            return try {
                // A fresh checker is created for each call; the class has no instance fields.
                val checker = KeyAttestationChecker()
                val result = checker.check()
                // An invalid result and any exception both map to [0, 0, 0], so a caller cannot
                // tell them apart.
                if (!result.valid) {
                    intArrayOf(0, 0, 0)
                } else {
                    val isVerified = if (result.isVerified) 1 else 0
                    // Scores are checked in order: isStrong gives 90, verified with level at least
                    // 1 gives 85, verified alone gives 75, and anything else gives 0. For example,
                    // isStrong false, isVerified true and level 2 produce [1, 85, 0].
                    val secLevel = if (result.isStrong) 90 else if (result.isVerified && result.level >= 1) 85 else if (result.isVerified) 75 else 0
                    val teeStrongBox = if (result.isStrong) 1 else 0
                    intArrayOf(isVerified, secLevel, teeStrongBox)
                }
            } catch (e: Exception) { intArrayOf(0, 0, 0) }
        }
    }

    /**
     * 执行密钥认证检测
     * 生成临时密钥 → 获取证书链并删除密钥 → 解析attestation扩展
     */
    fun check(): AttestationResult {
        val alias = KEY_ALIAS
        return try {
            // load(null) must run before the KeyStore can be used; no stream or password is given.
            val ks = KeyStore.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            ks.load(null)

            // 先删除可能存在的旧密钥
            try {
                // Clears a leftover entry under the same alias, for example from a run that threw
                // before its own delete; failures here are ignored.
                ks.deleteEntry(alias)
            } catch (e: Exception) { }

            // 生成临时密钥对（带attestation）
            val kpg = KeyPairGenerator.getInstance(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )

            // Setting an attestation challenge makes the KeyStore issue an attestation certificate
            // chain for the generated key.
            val keyGenSpec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            )
                .setAlgorithmParameterSpec(ECGenParameterSpec(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                .setDigests(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .setAttestationChallenge(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()).toByteArray(Charsets.UTF_8)
            )
            kpg.initialize(keyGenSpec.build())
            // The returned key pair is not kept; only the certificate chain read next is used.
            kpg.generateKeyPair()

            // 获取证书链
            val chain = ks.getCertificateChain(alias)
            // The entry is deleted before any parsing, but if generation or getCertificateChain
            // throws, the catch returns without deleting it, and the next call's initial delete
            // removes it.
            ks.deleteEntry(alias)  // 立即删除临时密钥

            // A null or empty chain returns an invalid result without running checkChain.
            if (chain == null || chain.isEmpty()) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                return AttestationResult(false)
            }

            // 校验证书链
            val (chainValid, chainFingerprints) = checkChain(chain)

            // 从leaf证书解析attestation扩展
            val leaf = chain[0] as X509Certificate
            // getExtensionValue returns null when the certificate has no extension with this OID.
            val attestBytes = leaf.getExtensionValue(ATTESTATION_OID)

            if (attestBytes == null) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                // The chain results are kept even though the extension is missing, with level 0
                // and both boot fields null.
                return AttestationResult(false, 0, null, null, chainValid, chainFingerprints)
            }

            // 解析OCTET STRING外层包装
            val inner = parseAttestationExtension(attestBytes)

            // A failed parse reaches here as AttestationResult(false) rather than as an exception,
            // and fromExtension combines it with the chain results.
            AttestationResult.fromExtension(inner, chainValid, chainFingerprints)
        } catch (e: Exception) {
            e.message
            AttestationResult(false)
        }
    }
}
