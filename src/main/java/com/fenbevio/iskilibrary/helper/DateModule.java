/*
 * Static helpers that convert between pattern-based date strings, Date objects, epoch milliseconds
 * and locale-styled display text, plus builders for current-time stamps. Parsing helpers take a
 * SimpleDateFormat pattern, usually one of the constants here, and then re-format with a
 * DateFormat style constant. On a parse failure they print the stack trace and return an empty
 * string or null instead of throwing.
 */
package com.fenbevio.iskilibrary.helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateModule {

    /**
     * Patterns with milliseconds and numeric zone offset, plain local date-time, and date only.
     */
    public static final String YYYYMMDDTHHMMSSSSSZ = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String YYYYMMDDTHHMMSS = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String YYYYMMDD = "yyyy-MM-dd"; // ISO 8601 format

    public static final int STYLE_FULL = DateFormat.FULL; // Full locale specific date/time style.
    public static final int STYLE_LONG = DateFormat.LONG; // Long locale specific date/time style.
    public static final int STYLE_MEDIUM = DateFormat.MEDIUM; // Medium locale specific date/time style.
    public static final int STYLE_SHORT = DateFormat.SHORT; // Short locale specific date/time style.

    /**
     * Parses dateTime with the given pattern, then renders it with the default-locale date-time
     * formatter, using the same style for both the date and the time part.
     */
    public static String getDateTime(String dateTime, String format, int style) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

        try {
            Date date = simpleDateFormat.parse(dateTime);
            DateFormat formatter = DateFormat.getDateTimeInstance(style, style);
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The date argument is epoch milliseconds, which are formatted directly with no parsing step.
     */
    public static String getDateTime(long date, int style) {

        DateFormat dateFormat = DateFormat.getDateTimeInstance(style, style);

        return dateFormat.format(new Date(date));
    }

    /**
     * Like the date-time variant, but the output omits the time of day.
     */
    public static String getDate(String date, String format, int style) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

        try {
            Date formatted = simpleDateFormat.parse(date);
            DateFormat formatter = DateFormat.getDateInstance(style);
            return formatter.format(formatted);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Expects a dash-separated year-month-day string; fewer than three parts or non-numeric parts
     * throw instead of returning a default.
     */
    public static int[] getYearMonthDay(String date) {

        String[] parts = date.split("-");

        // year, month, day
        return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /**
     * Zero-pads month and day below 10 into yyyy-MM-dd layout, so month 3 and day 7 become
     * "-03-07".
     */
    public static String getDate(int year, int month, int dayOfMonth) {
        return year + "-" + ((month < 10) ? "0" + month : String.valueOf(month)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
    }

    public static String getCurrentDate(int style) {
        DateFormat dateFormat = DateFormat.getDateInstance(style);

        return dateFormat.format(new Date());
    }

    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat(YYYYMMDD);

        return format.format(new Date());
    }

    public static String getCurrentDateInUtc() {
        // The 'Z' is a quoted literal, so the zone must be set to UTC below for the timestamp to
        // be correct.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(new Date());
    }

    public static String getCurrentDateForHttpHeader() {
        // Uses the US locale so day and month names are English, as HTTP date headers require, and
        // GMT as the zone.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        return format.format(new Date());
    }

    /**
     * Returns null rather than an empty string when parsing fails.
     */
    public static Date getDate(String date, String format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

        try {
            // The first z or Z in the input is replaced by "+00:00" before parsing, so a UTC
            // designator can be read as a numeric offset.
            return simpleDateFormat.parse(date.replaceFirst("[zZ]", "+00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDate(Date date, String format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

        return simpleDateFormat.format(date);
    }
}
