/*
 * Hashes text to an MD5 hex string; hashKey only delegates to toMD5, so a url's cache file name is
 * its digest.
 */
package student.com.lemondm.yixiaozhao.Utils.ReadResume;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 32位小写十六进制
 */
public class Md5Tool {

    /**
     * 请求签名用
     */
    public static String toMD5(String text) {
        try {
            // UTF-8 keeps the digest the same on any device charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte unsigned, and %02x keeps the leading zero, so 16 bytes
                // always give 32 characters, e.g. 0x0a gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 由url得到缓存文件名
     */
    public static String hashKey(String url) {
        return toMD5(url);
    }
}
