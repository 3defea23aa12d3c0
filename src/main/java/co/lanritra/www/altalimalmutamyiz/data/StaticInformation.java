/*
 * Keeps each portal section's latest response as a shared static string;
 * UserLocalStore.switchCurrentDisplayedUser resets all eight to null.
 */
package co.lanritra.www.altalimalmutamyiz.data;

public class StaticInformation {
    public static String TIME_TABLE_RESPONSE;
    public static String CERTIFICATE_RESPONSE;
    public static String AGENDA_RESPONSE;
    public static String BEHAVIOR_RESPONSE;
    public static String EXAMS_RESPONSE;
    public static String ABSENCES_RESPONSE;
    public static String ANNOUNCEMENT_RESPONSE;
    public static String IMAGES_RESPONSE;
}
