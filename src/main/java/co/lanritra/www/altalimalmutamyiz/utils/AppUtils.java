/*
 * Sends the user to the device home screen by starting the launcher intent from the application
 * context; NEW_TASK is required because that context is not an Activity.
 */
package co.lanritra.www.altalimalmutamyiz.utils;

import android.content.Intent;

import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

public class AppUtils {

    // Leaves the app for the home screen
    public static void exitApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SchoolApp.getInstance().startActivity(intent);
    }
}
