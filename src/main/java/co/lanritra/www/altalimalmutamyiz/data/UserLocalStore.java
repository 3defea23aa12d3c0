/*
 * Persists login state, role flags and up to two students in the private SharedPreferences file
 * "appData", with each static method fetching that file through SchoolApp's application context.
 * Slot one uses the plain keys and slot two the same keys with a "2" suffix, and the int
 * "currentUser" (default 1) picks which slot getStoredStudent reads and which getOtherStudentName
 * reads. Switching slots also nulls every StaticInformation response, so portal sections fetch
 * again for the new student. Writes go through apply(), which updates the in-memory values at once
 * and commits to disk in the background.
 */
package co.lanritra.www.altalimalmutamyiz.data;

import android.content.Context;
import android.content.SharedPreferences;

import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.student.Student;

public class UserLocalStore {

    /**
     * Every method opens this one file, so clear() wipes login state, flags and both student slots
     * together.
     */
    private static final  String SP_NAME = "appData";

    /**
     * Fills slot one and overwrites whatever student was stored there before.
     */
    public static void storeUserData(Student student){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        spEditor.putString("studentId", student.getStudentId());
        spEditor.putInt("studentClass", student.getStudentClass());
        spEditor.putString("studentName", student.getStudentName());
        spEditor.apply();
    }

    /**
     * Fills slot two; once a class other than -1 is written here, isSecondUserStored returns true.
     */
    public static void storeSecondUserData(Student student){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        spEditor.putString("studentId2", student.getStudentId());
        spEditor.putInt("studentClass2", student.getStudentClass());
        spEditor.putString("studentName2", student.getStudentName());
        spEditor.apply();
    }

    /**
     * Returns 1 until the first switch, so a fresh install shows slot one.
     */
    public static int getCurrentDisplayedUser(){

        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return userLocalDetails.getInt("currentUser", 1);
    }

    public static void switchCurrentDisplayedUser(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        int currentDisplayedUser;

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        // Toggles between the slots: 1 becomes 2, and any other value, 2 included, becomes 1.
        if (getCurrentDisplayedUser() == 1)
            currentDisplayedUser = 2;
        else
            currentDisplayedUser = 1;

        spEditor.putInt("currentUser", currentDisplayedUser);
        spEditor.apply();

        // Every cached section response is cleared so no section keeps showing the previously
        // displayed student's data.
        StaticInformation.ABSENCES_RESPONSE=null;
        StaticInformation.AGENDA_RESPONSE = null;
        StaticInformation.BEHAVIOR_RESPONSE = null;
        StaticInformation.CERTIFICATE_RESPONSE = null;
        StaticInformation.TIME_TABLE_RESPONSE=null;
        StaticInformation.ANNOUNCEMENT_RESPONSE=null;
        StaticInformation.IMAGES_RESPONSE=null;
        StaticInformation.EXAMS_RESPONSE=null;

    }

    /**
     * Sets the "isAdmin" flag that isAdmin() reads back, false by default.
     */
    public static void LoginAsAdmin(boolean isAdmin){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        spEditor.putBoolean("isAdmin", isAdmin);
        spEditor.apply();
    }


    //always get current user as he is the same to display information of
    public static Student getStoredStudent(){

        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String studentId, studentName;
        int studentClass;
        // An empty slot still yields a Student rather than null, with id "", class -1 and name "".
        if (getCurrentDisplayedUser() == 1) {

            studentId = userLocalDetails.getString("studentId", "");
            studentClass = userLocalDetails.getInt("studentClass", -1);
            studentName = userLocalDetails.getString("studentName", "");
        }else
        {
            studentId = userLocalDetails.getString("studentId2", "");
            studentClass = userLocalDetails.getInt("studentClass2", -1);
            studentName = userLocalDetails.getString("studentName2", "");
        }

        return new Student(studentId, studentClass, studentName);

    }

    //to display name of user not displayed
    public static String getOtherStudentName(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        String studentName;

        // Reads the name of the slot not on screen, and gives "" when that slot was never filled.
        if (getCurrentDisplayedUser() == 1) {

            //switch from first user to second
            studentName = userLocalDetails.getString("studentName2", "");
        }else
        {
            //switch from second user to first
            studentName = userLocalDetails.getString("studentName", "");
        }

        return studentName;
    }

    public static boolean isSecondUserStored(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The slot-two class doubles as the presence marker, so a stored class of -1 reads as no
        // second user.
        return (userLocalDetails.getInt("studentClass2", -1) != -1);
    }

    public static boolean isLoggedIn(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // False until updateLoginState(true) has been called, and false again after clear().
        return userLocalDetails.getBoolean("userLoggedIn", false);
    }

    public static boolean isAdmin(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        return userLocalDetails.getBoolean("isAdmin", false);
    }
    public static void updateLoginState(boolean isLoggedIn){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        spEditor.putBoolean("userLoggedIn", isLoggedIn);
        spEditor.apply();
    }

    public static String getUserId(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // Unlike the student strings, a missing user id comes back as null, not "".
        return userLocalDetails.getString("user_id", null);
    }

    public static void setUserId(String userId){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        spEditor.putString("user_id", userId);
        spEditor.apply();
    }

    public static String getUsername(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // Null when no username has been stored.
        return userLocalDetails.getString("username", null);
    }

    public static void setUsername(String username){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        spEditor.putString("username", username);
        spEditor.apply();
    }

    public static boolean isTeacher(){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // False by default, so an account counts as a teacher only after setTeacher(true).
        return userLocalDetails.getBoolean("isTeacher", false);
    }

    public static void setTeacher(boolean isTeacher){
        SharedPreferences userLocalDetails = SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor spEditor = userLocalDetails.edit();
        spEditor.putBoolean("isTeacher", isTeacher);
        spEditor.apply();
    }

    /**
     * Removes every key, so afterwards currentUser falls back to 1 and both slots read as empty;
     * the StaticInformation responses are left as they are.
     */
    public static void clear(){
        SchoolApp.getInstance().getApplicationContext().getSharedPreferences(SP_NAME,Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }
}
