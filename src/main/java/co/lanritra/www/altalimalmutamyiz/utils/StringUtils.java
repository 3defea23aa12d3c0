/*
 * Normalizes text for display. Arabic-Indic digits become ASCII digits, and English three-letter
 * month abbreviations become the app's localized month names from string resources.
 */
package co.lanritra.www.altalimalmutamyiz.utils;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

public class StringUtils {
    public static String convertArNumToEn(String num) {
        // Each digit from ٠ to ٩ is replaced by its Western counterpart, and every other character
        // stays, so "٢٠١٨/٠١" becomes "2018/01". These single characters act as literal regex
        // patterns.
        return num.replaceAll("٠", "0")
                .replaceAll("١", "1")
                .replaceAll("٢", "2")
                .replaceAll("٣", "3")
                .replaceAll("٤", "4")
                .replaceAll("٥", "5")
                .replaceAll("٦", "6")
                .replaceAll("٧", "7")
                .replaceAll("٨", "8")
                .replaceAll("٩", "9");
    }

    /**
     * Matching is exact and case-sensitive: "Jan" maps to month_title_1, while "jan", "January" or
     * any other text goes to the default branch.
     */
    public static String getMonth(String month) {
        String s;
        switch (month) {
            case "Jan":
                s = SchoolApp.getInstance().getString(R.string.month_title_1);
                break;
            case "Feb":
                s = SchoolApp.getInstance().getString(R.string.month_title_2);
                break;
            case "Mar":
                s = SchoolApp.getInstance().getString(R.string.month_title_3);
                break;
            case "Apr":
                s = SchoolApp.getInstance().getString(R.string.month_title_4);
                break;
            case "May":
                s = SchoolApp.getInstance().getString(R.string.month_title_5);
                break;
            case "Jun":
                s = SchoolApp.getInstance().getString(R.string.month_title_6);
                break;
            case "Jul":
                s = SchoolApp.getInstance().getString(R.string.month_title_7);
                break;
            case "Aug":
                s = SchoolApp.getInstance().getString(R.string.month_title_8);
                break;
            case "Sep":
                s = SchoolApp.getInstance().getString(R.string.month_title_9);
                break;
            case "Oct":
                s = SchoolApp.getInstance().getString(R.string.month_title_10);
                break;
            case "Nov":
                s = SchoolApp.getInstance().getString(R.string.month_title_11);
                break;
            case "Dec":
                s = SchoolApp.getInstance().getString(R.string.month_title_12);
                break;
            // Returning the input unchanged keeps an unrecognized value visible instead of blank.
            default:
                s = month;
        }
        return s;
    }
}
