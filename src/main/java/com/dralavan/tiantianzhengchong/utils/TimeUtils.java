/*
 * Turns a posting time into a relative label. Both strings are parsed with up to three patterns,
 * and the whole-minute difference picks a bucket; getNowTime yields an end string in the first
 * pattern.
 */
package com.dralavan.tiantianzhengchong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 发布时间的显示："刚刚"、"x分钟前"、"x小时前"、"x天前"
 */
public class TimeUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 服务器的时间可能带秒、不带秒或只有日期 */
    private static final String[] PARSE_FORMATS = {FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getNowTime() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 两个时间相差多久
     *
     * @param startTime 发布时间
     * @param endTime   当前时间
     * @return 如"5分钟前"；超过30天显示发布日期；无法解析时原样返回发布时间
     */
    public static String twoDateDistance(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) {
            return startTime;
        }
        // Integer division truncates, so 119 seconds count as 1 minute; a negative gap, with the
        // start after the end, is below 1 and reads 刚刚.
        long minutes = (end.getTime() - start.getTime()) / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Hours and days truncate the same way: 150 minutes gives 2小时前.
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 43200 minutes, which is 30 days, on, the start date is shown instead.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        for (String format : PARSE_FORMATS) {
            try {
                // DateFormat.parse need not consume the whole text, so a shorter pattern could
                // accept a longer string and drop its time; the longest pattern is therefore tried
                // first.
                return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim());
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        // null here makes twoDateDistance return startTime unchanged.
        return null;
    }
}
