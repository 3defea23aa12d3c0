/*
 * Implemented by ExamsFragment, which turns the delivered records into table rows.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.model.exam.ExamRecord;

import java.util.ArrayList;

public interface ExamsView extends ViewHouseKeeping {
    void onExamsDataLoaded(ArrayList<ExamRecord> examRecords);
}
