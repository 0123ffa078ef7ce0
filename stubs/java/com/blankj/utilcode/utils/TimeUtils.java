// Stand-in of the blankj utilcode library (com.blankj.utilcode.utils) for this build.
package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Returns -1 when the text does not match the pattern. */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 刚刚 (under 1 s), N秒前, N分钟前, 今天HH:mm, 昨天HH:mm, else yyyy-MM-dd;
     * a time in the future is shown in full (yyyy-MM-dd HH:mm:ss).
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return millis2String(millis, "yyyy-MM-dd HH:mm:ss");
        }
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayStart = cal.getTimeInMillis();
        if (millis >= todayStart) {
            return "今天" + millis2String(millis, "HH:mm");
        } else if (millis >= todayStart - 24L * 60 * 60 * 1000) {
            return "昨天" + millis2String(millis, "HH:mm");
        }
        return millis2String(millis, "yyyy-MM-dd");
    }
}
