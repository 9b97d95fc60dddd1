/*
 * Holds three public string fields that the constructors fill with one of several preset value
 * sets, plus an encrypt method that reads those same fields as its cipher settings. What encrypt
 * does therefore depends on which constructor, or later assignment, set the fields. The
 * no-argument and index constructors load fixed values; the two-int constructor leaves all three
 * null.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AgreementConfig {
    public String userAgreementUrl;
    public String privacyUrl;
    public String sdkUrl;

    // Pads the text with spaces to a multiple of 16 bytes and encrypts it. privacyUrl holds the IV charset,
    // userAgreementUrl the cipher transformation and sdkUrl the key algorithm.
    public byte[] encrypt(String text, String key, String iv) throws Exception {
        // A null or zero-length text is rejected before any cipher setup.
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            // The IV bytes use the charset named by the field, while the key and the text below
            // use the platform default charset.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(privacyUrl));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), sdkUrl);
            Cipher instance = Cipher.getInstance(userAgreementUrl);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, ivParameterSpec);
            // Always pads by at least one byte: 5 bytes gives 11 spaces and 16 bytes in total,
            // while a text already 16 bytes long gets 16 more spaces, making 32. Each space adds
            // one byte in single-byte or UTF-8 default charsets.
            int length = 16 - (text.getBytes().length % 16);
            for (int i = 0; i < length; i++) {
                text = text + " ";
            }
            return instance.doFinal(text.getBytes());
        } catch (NoSuchAlgorithmException e) {
            android.util.Log.e("AgreementConfig", e.toString());
            return null;
        }
    }

    public AgreementConfig() {
        this.privacyUrl = "https://vendor.example/xieyi/yinsi/index.html?id=4908";
        this.userAgreementUrl = "https://vendor.example/xieyi/sdyonghu/index.html?id=4908";
        this.sdkUrl = "https://vendor.example/xieyi/sdk/index.html?id=4908";
    }

    /**
     * Indexes 1 and 2 load fixed value sets; any other index sets all three fields to null.
     */
    public AgreementConfig(int index) {
        switch (index) {
            case 1:
                this.privacyUrl = "https://web.platform.example/images/2025/09-19/72172668";
                this.userAgreementUrl = "#FFFFFF";
                this.sdkUrl = "#FFFFFF";
                return;
            case 2:
                this.privacyUrl = "https://keystore.platform.example/Uploads/app_sign/com_example_demo.keystore";
                this.userAgreementUrl = "V1xSZTRBUzVWEw5zZw1sDUgxC30dVmJBfQYNAwFjZ0BQWi9nQUReN1cWAA8Qe2t5TEAJfx9cYTB8BgQEBGQXRA==";
                this.sdkUrl = "YsPKCo+KGHjRg0hm58iGDKzof3HqWbcUdoy1WowKJ9ndiglWuOLtIr/Ib9A2QUKhWlpPsF6XrSDOZehbHs+YOw==";
                return;
            default:
                this.privacyUrl = null;
                this.userAgreementUrl = null;
                this.sdkUrl = null;
                return;
        }
    }

    /**
     * Neither argument is read, so all three fields stay null.
     */
    public AgreementConfig(int index, int ignored) {}
}
