/*
 * Opens a system date picker preset either to a given year-month-day string or to the calendar's
 * date, and reports the picked date back to a DateTimeView. One listener, built in the
 * constructor, formats the pick as year-month-day with two-digit month and day and passes the view
 * both that text and a copy with Arabic digits turned into English ones.
 */
package co.lanritra.www.altalimalmutamyiz.controller.datetime;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import co.lanritra.www.altalimalmutamyiz.utils.StringUtils;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.DateTimeView;

import java.util.Calendar;

public class DateTimePickerUtilsImpl implements DateTimePickerUtils
{
    /**
     * Created once in the constructor, so the default used when no date is given is the date at
     * construction time, not at show time.
     */
    private Calendar mCalendar;
    private Context mContext;
    private DateTimeView mView;

    //date picker stuff
    private DatePickerDialog.OnDateSetListener mDateSetListener;

    public DateTimePickerUtilsImpl(DateTimeView mView)
    {
        this.mView = mView;
        mCalendar = Calendar.getInstance();

        mDateSetListener = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                // The picker's month is zero based, so month 0 and day 7 give -01-07 after the
                // year.
                String pickedDateFormatted = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                DateTimePickerUtilsImpl.this.mView.onDatePicked(pickedDateFormatted,
                        //same date with Arabic digits converted to English ones
                        StringUtils.convertArNumToEn(pickedDateFormatted));
            }
        };
    }

    @Override
    public void showDatePickerDialog(Context mContext, String currentDate)
    {
        this.mContext = mContext;
        int year = 0, month = 0, day = 0;
        if (currentDate == null)
        {
            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH);
            day = mCalendar.get(Calendar.DATE);
        }
        else
        {
            // currentDate must have at least three dash-separated integer parts in year, month,
            // day order, or parsing throws.
            String date[] = currentDate.split("-");
            year = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]) - 1;//picker months are zero based
            day = Integer.parseInt(date[2]);
        }

        DatePickerDialog p = new DatePickerDialog(mContext, mDateSetListener, year, month, day);
        p.show();
    }
}
