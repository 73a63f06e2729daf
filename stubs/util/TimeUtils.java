// Stand-in for the framework's time helper: hands on to utilcode's TimeUtils, plus new entry ids.
package util;

import java.text.DateFormat;
import java.util.UUID;

public class TimeUtils {

    public static String getNowString(DateFormat format) {
        return com.blankj.utilcode.util.TimeUtils.getNowString(format);
    }

    public static long stringToMillis(String time, DateFormat format) {
        return com.blankj.utilcode.util.TimeUtils.string2Millis(time, format);
    }

    public static String millisToString(long millis, DateFormat format) {
        return com.blankj.utilcode.util.TimeUtils.millis2String(millis, format);
    }

    /**
     * time1 minus time2, in units of the given milliseconds (TimeConstants.DAY for days).
     */
    public static long getTimeSpan(String time1, String time2, DateFormat format, int unit) {
        return com.blankj.utilcode.util.TimeUtils.getTimeSpan(time1, time2, format, unit);
    }

    public static String getId() {
        return UUID.randomUUID().toString();
    }
}
