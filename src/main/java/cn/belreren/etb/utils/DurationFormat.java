/*
 * Turns a count of seconds into a zero-padded, colon-separated string. It carries seconds into
 * minutes, minutes into hours and hours into days, and stops at the level the unit code asks for.
 */
package cn.belreren.etb.utils;

public class DurationFormat {
    /**
     * 格式化时长数据（时:分:秒）
     *
     * @param duration 秒数
     * @return "00:11:22"
     */
    public static String formatDuration(Long duration) {
        // Unit 2 gives hours:minutes:seconds, so 3725 seconds carries to 62 minutes and 5 seconds,
        // then to 1 hour and 2 minutes, giving "01:02:05".
        return formatDurationWithUnit(2, duration);
    }


    /**
     * 格式化时长数据
     *
     * @param durationUnit 1: 分:秒, 2: 时:分:秒, 3: 天:时:分:秒，其他值只输出秒
     * @param duration 秒数
     * @return
     */
    public static String formatDurationWithUnit(int durationUnit, Long duration) {
        // A null duration throws on unboxing, and only the int part of the long is used.
        int total = duration.intValue();
        long day = 0;
        long hour = 0;
        long min = 0;

        // A unit other than 1, 2 or 3 skips every carry, so the seconds print whole: 125 becomes
        // "125".
        switch (durationUnit) {
            case 1:
                if (total >= 60) {
                    min = total / 60;
                    total = total % 60;
                }
                break;
            case 2:
                if (total >= 60) {
                    min = total / 60;
                    total = total % 60;
                }
                if (min >= 60) {
                    hour = min / 60;
                    min = min % 60;
                }
                break;
            case 3:
                if (total >= 60) {
                    min = total / 60;
                    total = total % 60;
                }
                if (min >= 60) {
                    hour = min / 60;
                    min = min % 60;
                }
                // For unit 3 with 90000 seconds: 1500 minutes, then 25 hours, then 1 day and 1
                // hour, giving "01:01:00:00".
                if (hour >= 24) {
                    day = hour / 24;
                    hour = hour % 24;
                }
                break;
        }

        String value = "";
        value += padTwoDigits(total);

        if (1 == durationUnit)
            value = padTwoDigits(min) + ":" + value;
        if (2 == durationUnit)
            value = padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + value;
        if (3 == durationUnit)
            value = padTwoDigits(day) + ":" + padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + value;

        return value;
    }

    /**
     * Pads only single digits, so a leading field of 100 hours prints as "100" and is not cut.
     */
    private static String padTwoDigits(long value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }
}
