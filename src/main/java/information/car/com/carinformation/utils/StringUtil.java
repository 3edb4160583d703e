/*
 * Checks strings for null or zero length, and for an 11-digit mainland mobile number that starts
 * with 1 followed by 3 to 9.
 */
package information.car.com.carinformation.utils;

/**
 * 字符串校验
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 大陆手机号
     */
    public static boolean isPhone(String s) {
        return s != null && s.matches("^1[3-9]\\d{9}$");
    }
}
