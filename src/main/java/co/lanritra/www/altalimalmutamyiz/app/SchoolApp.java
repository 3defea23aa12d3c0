/*
 * Keeps the running Application object in a static field once onCreate runs, so code without a
 * Context can reach it, and writes info-level log lines under one tag.
 */
package co.lanritra.www.altalimalmutamyiz.app;

import android.app.Application;
import android.util.Log;

public class SchoolApp extends Application
{

    public static String TAG = "schoolapp";
    private static SchoolApp mInstance;

    @Override
    public void onCreate()
    {
        super.onCreate();

        mInstance = this;
    }

    public static void log(String message)
    {
        Log.i(TAG, message);
    }

    public static SchoolApp getInstance()
    {
        return mInstance;
    }
}
