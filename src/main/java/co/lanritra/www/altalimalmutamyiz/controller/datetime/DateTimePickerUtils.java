/*
 * Declares one operation: showing a date picker dialog for a context and current date.
 */
package co.lanritra.www.altalimalmutamyiz.controller.datetime;

import android.content.Context;

public interface DateTimePickerUtils
{
    void showDatePickerDialog(Context context, String currentDate);
}
