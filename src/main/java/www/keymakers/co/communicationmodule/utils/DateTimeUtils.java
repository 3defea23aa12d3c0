/*
 * Static date and time helpers. The by* methods turn a count of units into milliseconds, and the
 * format methods turn the current time or a Date into text.
 */
package www.keymakers.co.communicationmodule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String YEAR_FORMAT = "yyyy";

    /**
     * Multiplying by 1000L does the math in long, so 1000 seconds gives 1,000,000 ms.
     */
    public static long bySeconds(int seconds) {
        return seconds * 1000L;
    }

    public static long byMinutes(int minutes) {
        return bySeconds(minutes * 60);
    }

    public static long byHours(int hours) {
        return byMinutes(hours * 60);
    }

    /**
     * Each step converts down one unit, so byDays(1) gives 24 hours, then 1440 minutes, then 86400
     * seconds, then 86,400,000 ms.
     */
    public static long byDays(int days) {
        return byHours(days * 24);
    }

    public static String getCurrentYear() {
        return new SimpleDateFormat(YEAR_FORMAT, Locale.getDefault()).format(System.currentTimeMillis());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(System.currentTimeMillis());
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date parsed = null;
        try {
            parsed = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public static String getFormattedDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }


}
