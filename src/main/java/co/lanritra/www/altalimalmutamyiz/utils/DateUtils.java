/*
 * Converts dates between text patterns and epoch-millisecond timestamps, and formats the current
 * time. Each call builds its own SimpleDateFormat. The parsers turn a ParseException into an empty
 * string or null, and dateIsNotInPast compares the result of convertStringDatetimeToTimestamp with
 * the system clock. Except for getCurrentDate, parsing and formatting use the device's default
 * locale and time zone.
 */
package co.lanritra.www.altalimalmutamyiz.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    // Converts yyyy/MM/dd (e.g. 2018/01/20) to MMMM d, yyyy (e.g. January 20, 2018)
    public static String convertDateFormat(String date) {
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat targetFormat = new SimpleDateFormat("MMMM d, yyyy");
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over:
            // 2018/13/01 parses as January 1, 2019.
            Date date_ = originalFormat.parse(date);
            return targetFormat.format(date_);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Gets the current date in format yyyy-MM-dd, with Latin digits whatever the default locale
    public static String getCurrentDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return df.format(System.currentTimeMillis());
    }

    // Formats the given timestamp in milliseconds as MMMM d, yyyy
    public static String getCurrentDateStringFormat(String dateStr_) {
        // The string must hold decimal epoch milliseconds, or Long.parseLong throws
        // NumberFormatException.
        long dateLong = Long.parseLong(dateStr_);
        Date date_ = new Date(dateLong);
        SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy");
        return format.format(date_);
    }

    public static String getCurrentDateStringFormat() {
        SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy");
        return format.format(System.currentTimeMillis());
    }

    /**
     * Returns true only when the moment is strictly later than now. Date and time are joined as
     * "yyyy-MM-dd HH:mm", so "2018-01-20" and "09:30" become "2018-01-20 09:30".
     */
    public static boolean dateIsNotInPast(String date, String time) {
        Long tsLong = Long.valueOf(convertStringDatetimeToTimestamp(date, time));
        Long currentTimestamp = System.currentTimeMillis();
        return tsLong > currentTimestamp;
    }

    public static String getCurrentYear() {
        DateFormat df = new SimpleDateFormat("yyyy");
        return df.format(System.currentTimeMillis());
    }

    public static String convertStringDateToTimestamp(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date formatedDate = sdf.parse(date);
            // A date-only string parses to midnight in the default time zone, and the milliseconds
            // come back as decimal text.
            return formatedDate.getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertStringDatetimeToTimestamp(String date, String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date formatedDate = sdf.parse(date + " " + time);
            return formatedDate.getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
