/*
 * Callers first turn the key text into a PublicKey with getPublicKey, which throws on unreadable
 * input, and then pass that key to encrypt, which catches every failure and returns null instead.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密: 公钥是 base64 的 X.509 编码, 密文用 RSA/ECB/PKCS1Padding, 输出 base64(不换行)
 */
public class RSAUtils {
    /**
     * PKCS#1 v1.5 padding is randomized, so the same text encrypts differently each time, and
     * input is limited to the key size minus 11 bytes, e.g. 117 bytes for a 1024-bit key.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PublicKey getPublicKey(String base64X509) throws Exception {
        byte[] keyBytes = Base64.decode(base64X509, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 加密失败(例如公钥为空)时返回null
     */
    public static String encrypt(String data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Text longer than that limit, or a null data string, throws here and ends in the null
            // result.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
