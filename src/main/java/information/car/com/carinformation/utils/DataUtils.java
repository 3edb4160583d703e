/*
 * Turns an expiry date into text showing the days left, and gives the current time as text.
 */
package information.car.com.carinformation.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DataUtils {

    /**
     * 有效期：距 yyyy-MM-dd 还剩几天
     */
    public static String dateDiff(String validityTime) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(validityTime);
            // Whole days are truncated and then 1 is added. An end date 36 hours ahead gives 1 + 1
            // = 2 days. A date that fails to parse is returned unchanged.
            long days = (end.getTime() - System.currentTimeMillis()) / (24L * 60 * 60 * 1000) + 1;
            return days > 0 ? "剩余" + days + "天" : "已过期";
        } catch (Exception e) {
            return validityTime;
        }
    }

    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
