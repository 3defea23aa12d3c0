/*
 * Date patterns for year-month-day dates and for day-month-year dates of birth.
 */
package www.keymakers.co.communicationmodule.constants;

public class Constants {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DOB_DATE_FORMAT = "dd-MM-yyyy";
}
