package com.galmeto.base.uitls;

/**
 * Countdown texts from a number of seconds.
 */
public class TimeUtils {

    /**
     * "mm:ss", or "HH:mm:ss" from one hour up; negative counts as 0.
     */
    public static String secToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Days, hours and minutes, leading zero parts left out: 90061 gives "1天1小时1分钟", 3600 gives
     * "1小时0分钟", 59 gives "0分钟".
     */
    public static String secToAllDay(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int day = seconds / 86400;
        int hour = seconds % 86400 / 3600;
        int minute = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        sb.append(minute).append("分钟");
        return sb.toString();
    }
}
