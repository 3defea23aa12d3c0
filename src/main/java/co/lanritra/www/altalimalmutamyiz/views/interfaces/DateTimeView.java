/*
 * Reports a picked date as two strings; unlike the screen views, it has no failure callbacks.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

public interface DateTimeView {
    void onDatePicked(String date, String englishDigitsDate);
}
