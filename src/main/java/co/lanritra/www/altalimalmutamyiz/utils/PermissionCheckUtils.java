/*
 * Checks runtime permissions against the application context, either for the fixed PERMISSIONS
 * list or for any given names. It also evaluates the grant results of a permission request.
 */
package co.lanritra.www.altalimalmutamyiz.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

public class PermissionCheckUtils {

    // Required permissions for the application
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};


    // Validate if application has all the required permissions
    public static boolean requiredPermissionsGranted() {
        return hasPermissions(PERMISSIONS);
    }


    /**
     * Returns true below Android 6.0, where permissions are granted at install. It also returns
     * true when the context or the array is null, or the array is empty. Otherwise it returns
     * false at the first permission not granted.
     */
    public static boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SchoolApp.getInstance().getApplicationContext() != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(SchoolApp.getInstance().getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // Check is a certain permission is granted
    public static boolean isPermissionGranted(String permission) {
        // Unlike hasPermissions, this asks the system on every Android version.
        int result = ContextCompat.checkSelfPermission(SchoolApp.getInstance().getApplicationContext(), permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // Check if all permission has been granted given a list of grants
    public static boolean permissionsAllGranted(int[] grantResults) {
        // An empty array yields true, since no entry fails.
        for(int result : grantResults) {
            if(result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
