/*
 * Parses server times and turns a past date into relative text: just now under a minute, otherwise
 * minutes, hours or days ago.
 */
package information.car.com.carinformation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示：把服务器时间转成“刚刚”“5分钟前”这样的文字
 */
public class TimeUtilM {

    public static Date ConverToDate(String text) throws ParseException {
        // Text longer than 16 characters is parsed with seconds, as in a 19-character time. Text
        // of 16 characters or fewer stops at minutes.
        return new SimpleDateFormat(text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(text);
    }

    public static String getTimeFormatText(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            // Units are truncated, so 119 minutes shows as 1 hour and 47 hours as 1 day.
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return diff / (24 * 60 * 60 * 1000L) + "天前";
    }
}
