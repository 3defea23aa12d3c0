/*
 * Builds one TableRow of TextViews for each of four school tables: weekly timetable, certificate
 * grades, monthly behavior and exams. Each builder creates its cells on the application context
 * and gives them wrap-content size, padding and gray text. For a header row it switches them to
 * bold accent text. It shades odd-numbered rows and fills the cells from the record in column
 * order.
 */
package co.lanritra.www.altalimalmutamyiz.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.behavior.BehaviorRecord;
import co.lanritra.www.altalimalmutamyiz.model.certificate.CertRecord;
import co.lanritra.www.altalimalmutamyiz.model.exam.ExamRecord;
import co.lanritra.www.altalimalmutamyiz.model.timetable.TimeTableRecord;

public class TableUtils {

    /**
     * Produces eight columns: the day, then lectures at indexes 0 to 6. A header row still takes
     * its text from ttr; only the styling differs.
     */
    public static TableRow addTimeTableRow(TimeTableRecord ttr, boolean isHeader, int rowIndex) {
        Context con = SchoolApp.getInstance().getApplicationContext();
        TableRow tr = new TableRow(con);
        TextView tv = new TextView(con);
        // Seven lecture cells, queried with indexes 0 through 6 below.
        TextView[] tt = new TextView[7];
        // Initialize and fill the timetable day classes row
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        // Padding is in raw pixels: 50 left and right, 70 top and bottom.
        tv.setPadding(50, 70, 50, 70);
        tv.setTextColor(con.getResources().getColor(R.color.grayDark));

        // Every cell shares one LayoutParams and uses start alignment, which follows layout
        // direction, so text aligns right in right-to-left locales.
        for (int i = 0; i < tt.length; i++) {
            tt[i] = new TextView(con);
            tt[i].setLayoutParams(lp);
            tt[i].setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            tt[i].setPadding(50, 70, 50, 70);
            tt[i].setTextColor(con.getResources().getColor(R.color.grayDark));
        }
        // If is header row, add special formatting
        if (isHeader) {
            // Overrides the gray set above, making header cells bold and accent-colored.
            tv.setTextColor(con.getResources().getColor(R.color.colorAccent));
            tv.setTypeface(null, Typeface.BOLD);
            for (TextView aTt : tt) {
                aTt.setTextColor(con.getResources().getColor(R.color.colorAccent));
                aTt.setTypeface(null, Typeface.BOLD);
            }
        }
        // Odd indexes get the light background, so rows 0, 2 and 4 stay plain while 1, 3 and 5 are
        // shaded. A negative odd index gives -1 here and stays plain.
        if (rowIndex%2==1) {
            tr.setBackgroundColor(con.getResources().getColor(R.color.colorPrimaryLight));
        }
        tv.setText(ttr.getDay());
        tr.addView(tv);
        for (int i = 0; i < tt.length; i++) {
            tt[i].setText(ttr.getLectureAtIndex(i));
            tr.addView(tt[i]);
        }
        return tr;
    }

    /**
     * Produces nine columns: the course name, then grades at indexes 0 to 7. A header row is
     * restyled, but its text still comes from certRecord.
     */
    public static TableRow addCertificateRow(CertRecord certRecord, boolean isHeader, int rowIndex) {
        Context con = SchoolApp.getInstance().getApplicationContext();
        TableRow tr = new TableRow(con);
        TextView tv = new TextView(con);
        TextView[] tt = new TextView[8];
        // Initialize and fill the course grades row
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setPadding(50, 70, 50, 70);
        tv.setTextColor(con.getResources().getColor(R.color.grayDark));

        for (int i = 0; i < tt.length; i++) {
            tt[i] = new TextView(con);
            tt[i].setLayoutParams(lp);
            tt[i].setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            tt[i].setPadding(50, 70, 50, 70);
            tt[i].setTextColor(con.getResources().getColor(R.color.grayDark));
        }
        // If is header row, add special formatting
        if (isHeader) {
            tv.setTextColor(con.getResources().getColor(R.color.colorAccent));
            tv.setTypeface(null, Typeface.BOLD);
            for (TextView aTt : tt) {
                aTt.setTextColor(con.getResources().getColor(R.color.colorAccent));
                aTt.setTypeface(null, Typeface.BOLD);
            }
        }
        if (rowIndex%2==1) {
            tr.setBackgroundColor(con.getResources().getColor(R.color.colorPrimaryLight));
        }
        tv.setText(certRecord.getCourseName());
        tr.addView(tv);
        for (int i = 0; i < tt.length; i++) {
            tt[i].setText(certRecord.getGradeAtIndex(i));
            tr.addView(tt[i]);
        }
        return tr;
    }

    /**
     * Produces four columns: the month, then three behavior values. Unlike the other builders, the
     * header branch never reads behaviorRecord and takes its titles from string resources, so a
     * header row works with a null record.
     */
    public static TableRow addBehaviorTableRow(BehaviorRecord behaviorRecord, boolean isHeader, int rowIndex) {
        Context con = SchoolApp.getInstance().getApplicationContext();
        TableRow tr = new TableRow(con);
        TextView tv = new TextView(con);
        // Three cells, matching the three labels in the header branch.
        TextView[] tt = new TextView[3];
        // Initialize and fill the monthly behavior row
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setPadding(50, 70, 50, 70);
        tv.setTextColor(con.getResources().getColor(R.color.grayDark));

        for (int i = 0; i < tt.length; i++) {
            tt[i] = new TextView(con);
            tt[i].setLayoutParams(lp);
            tt[i].setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            tt[i].setPadding(50, 70, 50, 70);
            tt[i].setTextColor(con.getResources().getColor(R.color.grayDark));
        }

        // If is header row, add special formatting
        if (isHeader) {
            int color = con.getResources().getColor(R.color.colorAccent);

            tv.setTextColor(color);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setText(R.string.month);
            tr.addView(tv);

            // Column i shows behaviors[i] in the header and getBehaviorAtIndex(i) in data rows, so
            // this label order must match the record's indexes 0 to 2.
            String[] behaviors = new String[]{con.getString(R.string.education),
                    con.getString(R.string.cleanness), con.getString(R.string.behavior)};

            for (int i = 0; i < tt.length; i++) {
                tt[i].setTextColor(color);
                tt[i].setTypeface(null, Typeface.BOLD);
                tt[i].setText(behaviors[i]);
                tr.addView(tt[i]);
            }
        } else {
            // The month abbreviation passes through StringUtils.getMonth, so "Jan" shows as the
            // month_title_1 string and unrecognized text shows as is.
            tv.setText(StringUtils.getMonth(behaviorRecord.getMonth()));
            tr.addView(tv);
            for (int i = 0; i < tt.length; i++) {
                // Appending "" turns the value into text whatever its type, so a number 4 appears
                // as "4".
                tt[i].setText(behaviorRecord.getBehaviorAtIndex(i) + "");
                tr.addView(tt[i]);
            }
        }
        if (rowIndex%2==1) {
            tr.setBackgroundColor(con.getResources().getColor(R.color.colorPrimaryLight));
        }

        return tr;
    }

    /**
     * Produces five columns in this order: type, day of week, date, course name, material. A
     * header row also takes these texts from examRecord; only the styling changes.
     */
    public static TableRow addExamsRow(ExamRecord examRecord, boolean isHeader, int rowIndex) {
        Context con = SchoolApp.getInstance().getApplicationContext();
        TableRow tr = new TableRow(con);
        TextView tv1 = new TextView(con);
        TextView tv2 = new TextView(con);
        TextView tv3 = new TextView(con);
        TextView tv4 = new TextView(con);
        TextView tv5 = new TextView(con);
        // Initialize and fill the exam row
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // All five cells share one LayoutParams and get the same padding and gray text as the
        // other tables, but unlike them no start alignment is set.
        tv1.setLayoutParams(lp);
        tv1.setPadding(50, 70, 50, 70);
        tv1.setTextColor(con.getResources().getColor(R.color.grayDark));
        tv2.setLayoutParams(lp);
        tv2.setPadding(50, 70, 50, 70);
        tv2.setTextColor(con.getResources().getColor(R.color.grayDark));
        tv3.setLayoutParams(lp);
        tv3.setPadding(50, 70, 50, 70);
        tv3.setTextColor(con.getResources().getColor(R.color.grayDark));
        tv4.setLayoutParams(lp);
        tv4.setPadding(50, 70, 50, 70);
        tv4.setTextColor(con.getResources().getColor(R.color.grayDark));
        tv5.setLayoutParams(lp);
        tv5.setPadding(50, 70, 50, 70);
        tv5.setTextColor(con.getResources().getColor(R.color.grayDark));

        // If is header row, add special formatting
        if (isHeader) {
            tv1.setTextColor(con.getResources().getColor(R.color.colorAccent));
            tv1.setTypeface(null, Typeface.BOLD);
            tv2.setTextColor(con.getResources().getColor(R.color.colorAccent));
            tv2.setTypeface(null, Typeface.BOLD);
            tv3.setTextColor(con.getResources().getColor(R.color.colorAccent));
            tv3.setTypeface(null, Typeface.BOLD);
            tv4.setTextColor(con.getResources().getColor(R.color.colorAccent));
            tv4.setTypeface(null, Typeface.BOLD);
            tv5.setTextColor(con.getResources().getColor(R.color.colorAccent));
            tv5.setTypeface(null, Typeface.BOLD);
        }
        if (rowIndex%2==1) {
            tr.setBackgroundColor(con.getResources().getColor(R.color.colorPrimaryLight));
        }
        // Views are added in column order, so reordering these pairs reorders the table's columns.
        tv1.setText(examRecord.getType());
        tr.addView(tv1);
        tv2.setText(examRecord.getDayOfWeek());
        tr.addView(tv2);
        tv3.setText(examRecord.getDate());
        tr.addView(tv3);
        tv4.setText(examRecord.getCourseName());
        tr.addView(tv4);
        tv5.setText(examRecord.getMaterial());
        tr.addView(tv5);
        return tr;
    }
}
