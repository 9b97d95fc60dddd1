/*
 * Picks an OAID provider for the running device and, separately, seals JSON payloads with hybrid
 * encryption. create walks a fixed order of ROM checks: Honor first, then the Huawei family. Other
 * vendors follow, each used only when its provider reports support. After them come a
 * service-intent probe and finally a default provider built from a vendor label. Earlier matches
 * win, so a device matching several checks gets the first supported provider. encrypt seals the
 * JSON with a fresh AES-GCM key and wraps that key with RSA.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.mivato.oaid.IOAID
import com.mivato.oaid.OAIDLog

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONException
import org.json.JSONObject

abstract class OaidFactory: ComparableRange {

    companion object {

        const val FLAG = 0
        /**
         * 盲探测包列表，探测到任意一个存在，即认为是华为厂商
         */
        @JvmField
        val blindProbePackages = arrayOf("",
            "","","","")

        /**
         * Never returns null, because every path ends by returning a provider. The application
         * context it builds from may be null; only the probe step checks for that, and the final
         * default is built from a label alone.
         */
        @JvmStatic
        fun create(context: Context?): IOAID {
            val appContext = DeviceUtils.toApplicationContext(context)
            // 荣耀（非华为）
            if(RomDetector.isHonor() && !RomDetector.isHuawei()){
                val honorImpl = OaidService(appContext)
                // For Honor without Huawei, the provider is returned whether or not supported() is
                // true; the check only changes the log line, and the Huawei-family branch below
                // behaves the same way.
                if (honorImpl.supported()) {
                    OAIDLog.print("OAIDFactory -> HonorImpl (native)")
                    return honorImpl
                }
                OAIDLog.print("OAIDFactory -> HonorImpl (supported=false, attempt anyway)")
                return honorImpl
            }

            // ── 华为 / 鸿蒙 / EMUI / MagicUI ──
            if (RomDetector.isHuawei() || RomDetector.isHonor() || RomDetector.isHarmonyOs() || RomDetector.isEmui() || RomDetector.isMagicUI()) {
                val impl = HuaweiOaidProvider(appContext)
                if (impl.supported()) {
                    OAIDLog.print("")
                    return impl
                }
                // 不支持时仍用 HuaweiImpl 兜底
                OAIDLog.print("OAIDFactory -> HuaweiImpl (supported=false, attempt anyway)")
                return impl
            }

            // ── 华为以外的逻辑回退列表 ──
            // 1. 华为家族机型（华为子品牌 + 运营商定制），不判断 supported() 直接使用
            if (RomDetector.isHuaweiDerivative()) {
                val impl = HuaweiOaidProvider(appContext)
                OAIDLog.print("OAIDFactory -> HuaweiImpl (sub-brand/carrier: ", Build.BRAND, ")")
                return impl
            }

            // 2. 小米的逻辑
            if (RomDetector.isXiaomi() || RomDetector.isBlackShark() || RomDetector.isMiui()) {
                // From here on, a vendor whose provider reports no support falls through to the
                // next checks. For example, an unsupported Xiaomi device still reaches the service
                // probe and the default.
                val impl  = XiaomiOaidImpl(appContext)
                if (impl.supported()) {
                    OAIDLog.print("")
                    return impl
                }
            }

            // 3. VIVO回退列表
            if (RomDetector.isVivo()) {
                val impl  = VivoOaidProvider(appContext)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> VivoImpl")
                    return impl
                }
            }

            // 4. OPPO回退列表：先尝试Oplus，找不到，再heytap
            if (RomDetector.isOppo()) {
                val oplusImpl = OplusIdGetter(appContext)
                if (oplusImpl.supported()) {
                    OAIDLog.print("OAIDFactory -> OppoExtImpl (oplus, brand=", Build.BRAND, ")")
                    return oplusImpl
                }
                // Reached only when the Oplus provider is unsupported; if this one is too, control
                // moves on to the Samsung check.
                val heytapImpl = HeytapOaidProvider(appContext)
                if (heytapImpl.supported()) {
                    OAIDLog.print("OAIDFactory -> OppoImpl (heytap, brand=", Build.BRAND, ")")
                    return heytapImpl
                }
            }
            // 5. 三星回退列表
            if (RomDetector.isSamsung()) {
                // Samsung, Lenovo, Meizu, Nubia, ZTE and Freeme all use VendorOaidProvider with a
                // different integer argument, while Coolpad uses its constructor without one.
                val impl = VendorOaidProvider(appContext, 5)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> SamsungImpl")
                    return impl
                }
            }

            // 6. 联想回退列表（含摩托罗拉）
            if (RomDetector.isLenovo() || RomDetector.isMotorola()) {
                val impl = VendorOaidProvider(appContext, 2)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> LenovoImpl")
                    return impl
                }
            }

            // 7. 华硕回退列表
            if (RomDetector.isAsus()) {
                val impl = AsusOaidProvider2(appContext)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> AsusImpl")
                    return impl
                }
            }

            // 8. 魅族回退列表
            if (RomDetector.isMeizu()) {
                val impl  = VendorOaidProvider(appContext, 3)
                if (impl.supported()) {
                    OAIDLog.print("")
                    return impl
                }
            }

            // 9. 努比亚 (NubiaImpl)
            if (RomDetector.isNubia()) {
                val impl  = VendorOaidProvider(appContext, 4)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> NubiaImpl")
                    return impl
                }
            }

            // 10. 酷派 (CoolpadImpl)
            if (RomDetector.isCoolpad()) {
                val impl  = VendorOaidProvider(appContext)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> CoolpadImpl")
                    return impl
                }
            }

            // 11. 中兴 ZTE (ZteImpl)，不支持时继续走盲探测
            if (RomDetector.isZte()) {
                val impl  = VendorOaidProvider(appContext, 6)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> ZteImpl")
                    return impl
                }
                OAIDLog.print("OAIDFactory -> ZTE detected, com.mdid.msa not found, try blind probe (brand=", Build.BRAND, ")")
            }

            // 12. 360，不支持时继续走盲探测
            if (RomDetector.is360Device()) {
                val impl  = QikuOaidProvider(appContext)
                if (impl.supported()) {
                    OAIDLog.print("")
                    return impl
                }
                OAIDLog.print("OAIDFactory -> 360 OS detected, qikuid service not found, try blind probe (brand=", Build.BRAND, ")")
            }

            // 13. Freeme OS (FreemeImpl)，不支持时继续走盲探测
            if (RomDetector.isFreeme()) {
                val impl  = VendorOaidProvider(appContext, 1)
                if (impl.supported()) {
                    OAIDLog.print("OAIDFactory -> FreemeImpl")
                    return impl
                }
                OAIDLog.print("OAIDFactory -> Freeme OS detected, creator service not found, try blind probe (brand=", Build.BRAND, ")")
            }

            // 14. 乐视 (LetvImpl)，无原生实现，直接走盲探测
            if (RomDetector.isLetv()) {
                // LeTV only logs and always falls through, since it has no provider branch of its
                // own.
                OAIDLog.print("OAIDFactory -> LeTV detected, no native AIDL impl, try blind probe (brand=", Build.BRAND, ")")
            }


            // ── 所有标记匹配均未成功 ──
            // 最终兜底：盲探测 com.uodis.opendevice.OPENIDS_SERVICE，先按包名逐个探测，最后不限包名再探测一次
            if (appContext != null) {
                // Starts false and turns true at the first listed package that resolves a service
                // for the intent.
                var found = false
                try {
                    val packageManager: PackageManager = appContext.packageManager
                    val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
                    for (pkg in blindProbePackages) {
                        // One Intent is reused, so each loop pass overwrites the package set by
                        // the pass before.
                        intent.`package` = pkg
                        if (packageManager.resolveService(intent, 0) != null) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        // Clearing the package lets resolveService match any installed app, tried
                        // only after every listed package failed.
                        intent.`package` = null
                        found = packageManager.resolveService(intent, 0) != null
                    }
                } catch (t: Throwable) {
                    // 捕获所有异常，兜底不能崩
                    OAIDLog.print(t)
                    // Any exception counts as not found, so the factory goes on to the default
                    // provider.
                    found = false
                }
                if (found) {
                    OAIDLog.print("OAIDFactory -> HuaweiImpl (blind probe, brand=", Build.BRAND, ")")
                    // A match returns the Huawei provider whatever the device brand is.
                    return HuaweiOaidProvider(appContext)
                }
            }

            // 已知品牌标签推断（用于日志及默认实现）
            val vendor = when {
                // The when follows the same order as the branches above, so each device gets the
                // label of the first check it matches. For example, a Motorola device is labelled
                // Lenovo, and an unmatched one gets none: followed by its brand.
                RomDetector.isHonor() && !RomDetector.isHuawei() -> "Honor"
                RomDetector.isHuawei() || RomDetector.isHonor() || RomDetector.isHarmonyOs() || RomDetector.isEmui() || RomDetector.isMagicUI() -> ""
                RomDetector.isHuaweiDerivative()  -> "" + Build.BRAND
                RomDetector.isXiaomi() || RomDetector.isBlackShark() || RomDetector.isMiui() -> ""
                RomDetector.isVivo()       -> "Vivo"
                RomDetector.isOppo()  -> "Oppo:" + Build.BRAND
                RomDetector.isSamsung()    -> "Samsung"
                RomDetector.isLenovo() || RomDetector.isMotorola() -> "Lenovo"
                RomDetector.isAsus()       -> "Asus"
                RomDetector.isMeizu()      -> ""
                RomDetector.isNubia()   -> "Nubia"
                RomDetector.isCoolpad()     -> "Coolpad"
                RomDetector.isZte()        -> "" + Build.BRAND
                RomDetector.isLetv()       -> "" + Build.BRAND
                RomDetector.is360Device()        -> "360:" + Build.BRAND
                RomDetector.isFreeme()    -> "Freeme:" + Build.BRAND

                else                          -> "none:" + Build.BRAND
            }
            // 均不支持时返回默认实现
            OAIDLog.print("OAIDFactory -> DefaultImpl (unsupported, vendor=", vendor, ")")
            // The default provider is built from the vendor label alone, without a context.
            return VendorOaidProvider(vendor)
        }

        /**
         * Nothing is caught inside encrypt, so any crypto or JSON failure reaches the caller as
         * one of these exceptions.
         */
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class,
            JSONException::class
        )
        /**
         * Returns token, the Base64 RSA-wrapped AES key, and data, the Base64 IV followed by the
         * AES-GCM ciphertext. The first 12 decoded bytes of data are the IV and the rest is
         * ciphertext with its tag.
         */
        fun encrypt(tag: String, originData: JSONObject): JSONObject {
            // The same variable is reassigned to an RSA cipher once the AES step is done.
            var cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // AES 128-bit key
            val keyGen = KeyGenerator.getInstance("AES")
            val random = SecureRandom()
            // A fresh random 128-bit key is made on every call, so encrypting the same JSON twice
            // gives unrelated token and data.
            keyGen.init(128, random)
            val aesKey = keyGen.generateKey()

            // GCM IV (12 bytes)
            val iv = ByteArray(12)
            // A random 12-byte IV per call keeps GCM from reusing a key and nonce pair.
            SecureRandom().nextBytes(iv)

            val plaintext = originData.toString().toByteArray(Charsets.UTF_8)
            // 128 is the GCM tag length in bits, and doFinal appends a 16-byte tag. A 100-byte
            // plaintext therefore gives 116 bytes of ciphertext, or 128 bytes of data with the IV
            // in front.
            val spec = GCMParameterSpec(128, iv)

            cipher.init(Cipher.ENCRYPT_MODE, aesKey, spec)
            val ciphertext = cipher.doFinal(plaintext)

            // IV + ciphertext(included GCM tag)
            val dataEn = iv + ciphertext

            // RSA key init & pubkey encrypt
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            val pubkey = "" // base64 encoded RSA pubkey
            val keySpec = X509EncodedKeySpec(Base64.decode(pubkey, Base64.NO_WRAP))
            val rsaKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
            cipher.init(Cipher.ENCRYPT_MODE, rsaKey)
            // Only the 16 raw key bytes go through RSA, which keeps the input well under the
            // PKCS#1 size limit whatever the payload length.
            val encryptedToken = cipher.doFinal(aesKey.encoded)

            // NO_WRAP keeps both Base64 strings free of line breaks.
            val dataBase64 = Base64.encodeToString(dataEn, Base64.NO_WRAP)
            val tokenBase64 = Base64.encodeToString(encryptedToken, Base64.NO_WRAP)

            val result = JSONObject()
            result.put("token", tokenBase64)
            result.put("data", dataBase64)
            return result
        }

    }
}
