/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits.
 */
package information.car.com.carinformation.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要：32位小写十六进制
 */
public class NMD5Util {

    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff drops the sign, so negative bytes print as two digits: -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
