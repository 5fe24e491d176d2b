/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label counted back from the current
 * time.
 */
package com.velralio.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 把 "yyyy-MM-dd HH:mm:ss" 时间转成相对时间显示
 */
public class DateDeal {

    /**
     * 一分钟内为"刚刚"，一小时内为"n分钟前"，一天内为"n小时前"，否则为"yyyy-MM-dd"
     */
    public static String format(String time) {
        long millis;
        try {
            millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            // Text that does not parse is returned unchanged.
            return time;
        }
        // Counts whole seconds, and the integer division below truncates: 150 seconds gives 2分钟前
        // and 7199 seconds gives 1小时前. A future time gives a negative count and falls into 刚刚.
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        }
        return time.substring(0, 10);
    }
}
