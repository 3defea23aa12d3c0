/*
 * Central list of server addresses, each built by string concatenation from the configurable root.
 * DOMAIN adds the mobile/ folder that every PHP page sits under, and IMAGES_PATH points at the
 * photos folder beside it.
 */
package co.lanritra.www.altalimalmutamyiz.server;

public class ServerConfig {

    /**
     * Connection timeout in milliseconds, so 5000 is five seconds.
     */
    public final static int CONNECTION_TIMEOUT = 5000;
    // The server root is a setting (system property "school.server"); runs and tests point it at a stand-in
    public final static String SERVER = System.getProperty("school.server", "https://203.0.113.10/BackEndTalib/");
    /**
     * The root is read once, when the class is initialized, so changing the property after that
     * leaves all these constants unchanged.
     */
    public final static String DOMAIN = SERVER + "mobile/";
    public final static String IMAGES_PATH = SERVER + "photos/";
    public final static String IMAGES_GALLERY_PAGE = DOMAIN + "retrieve_photos.php";
    public final static String IMAGES_EXTERNAL_GALLERY_PAGE = DOMAIN + "external_photos.php";

    public final static String LOGIN_PAGE = DOMAIN + "mobile_login.php";
    public final static String CERT_REPORT_PAGE = DOMAIN + "cert_report.php";
    public final static String ABSENCE_REPORT_PAGE = DOMAIN + "absence_report.php";
    public final static String AGENDA_REPORT_PAGE = DOMAIN + "agenda_report.php";
    public final static String BEHAVIOR_REPORT_PAGE = DOMAIN + "behavior_report.php";
    public final static String ANNOUNCE_REPORT_PAGE = DOMAIN + "announce_report.php";
    public final static String TIMETABLE_REPORT_PAGE = DOMAIN + "timetable.php";
    public final static String EXAMS_PAGE = DOMAIN + "exam_timetable.php";
    public final static String TOKEN_REFRESH_PAGE = DOMAIN + "token_refresh.php";

}
