package com.vallezo.android.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and duration helpers. Durations are milliseconds; a null Date counts as time 0.
 */
public class DateTimeUtil {

    public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD_2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD_HHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD_HHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT_YYYYMMDD_HHMMSS_FOR_FILE_NAME = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    public static final SimpleDateFormat DATE_FORMAT_DD = new SimpleDateFormat("dd", Locale.US);

    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    private static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * In the default "yyyy-MM-dd HH:mm:ss" pattern; "" for null.
     */
    public static String formatDate(Date date) {
        return formatDate(date, DATE_FORMAT_YYYYMMDD_HHMMSS);
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        if (date == null) {
            return "";
        }
        synchronized (format) {
            return format.format(date);
        }
    }

    public static String format(long time, SimpleDateFormat format) {
        return formatDate(new Date(time), format);
    }

    /**
     * The current time in the given pattern.
     */
    public static String getCurrentTime(String pattern) {
        return formatDate(new Date(), getSimpleDateFormat(pattern));
    }

    /**
     * Milliseconds of the parsed text, or 0 when it does not parse.
     */
    public static long parse(String text, SimpleDateFormat format) {
        if (StringUtils.isNullOrEmpty(text)) {
            return 0;
        }
        try {
            synchronized (format) {
                return format.parse(text).getTime();
            }
        } catch (ParseException e) {
            Debug.w(DateTimeUtil.class, e);
            return 0;
        }
    }

    public static long getDateTime(Date date) {
        return safelyGetTime(date);
    }

    public static long safelyGetTime(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * Older first; a null date is older than any other.
     */
    public static int compareDate(Date lhs, Date rhs) {
        return Long.compare(safelyGetTime(lhs), safelyGetTime(rhs));
    }

    /**
     * Whole hours in the duration.
     */
    public static long hour(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    /**
     * A day's reading time: at most one day, never negative.
     */
    public static long getDayTime(long millis) {
        return Math.max(0, Math.min(millis, DAY_MILLIS));
    }

    /**
     * A week's reading time: at most seven days, never negative.
     */
    public static long getWeekTime(long millis) {
        return Math.max(0, Math.min(millis, WEEK_MILLIS));
    }

    public static String formatDuration(long millis) {
        return formatDuration(millis, "h", "min");
    }

    /**
     * Whole hours and minutes, e.g. 5,400,000 ms with "h" and "min" gives "1h30min"; under an
     * hour gives the minutes alone.
     */
    public static String formatDuration(long millis, String hourSymbol, String minuteSymbol) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(Math.max(0, millis));
        long hours = minutes / 60;
        minutes %= 60;
        if (hours == 0) {
            return minutes + minuteSymbol;
        }
        return hours + hourSymbol + minutes + minuteSymbol;
    }

    /**
     * "mm:ss" with any part of a second counted as a whole one, e.g. 61,200 ms gives "01:02".
     */
    public static String formatDurationSecondRoundUp(long millis) {
        long seconds = (Math.max(0, millis) + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date getDayBegin() {
        return getDayBegin(new Date());
    }

    public static Date getDayBegin(Date date) {
        return dayStart(date).getTime();
    }

    public static Date getDayEnd() {
        return getDayEnd(new Date());
    }

    /**
     * The last millisecond of the day.
     */
    public static Date getDayEnd(Date date) {
        Calendar calendar = dayStart(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date getNowDate() {
        return new Date();
    }

    /**
     * True when the "yyyy-MM-dd" day is after today; false for text that does not parse.
     */
    public static boolean isLaterThanToday(String date) {
        long time = parse(date, DATE_FORMAT_YYYYMMDD_2);
        return time > 0 && time > getDayEnd().getTime();
    }

    public static Date getPreWeekDate(Date date) {
        return addDays(date, -7);
    }

    public static Date getNextWeekDate(Date date) {
        return addDays(date, 7);
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The beginning of the Monday-started week holding date.
     */
    public static Date weekStart(Date date) {
        Calendar calendar = dayStart(date);
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar.getTime();
    }

    /**
     * The last millisecond of the Monday-started week holding date.
     */
    public static Date weekEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekStart(date));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * The start of each day from start's day to end's day, both included.
     */
    public static List<Date> getDatesRangIn(Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        if (start == null || end == null) {
            return dates;
        }
        Calendar calendar = dayStart(start);
        Date last = getDayBegin(end);
        while (!calendar.getTime().after(last)) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public static int countDaysRangIn(Date start, Date end) {
        return getDatesRangIn(start, end).size();
    }
}
