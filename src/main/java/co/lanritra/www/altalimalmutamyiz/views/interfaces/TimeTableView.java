/*
 * Implemented by TimeTableFragment, which rebuilds its table from the delivered records under a
 * header row.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.model.timetable.TimeTableRecord;

import java.util.ArrayList;

public interface TimeTableView extends ViewHouseKeeping {
    void onTimeTableDataLoaded(ArrayList<TimeTableRecord> timeTableRecords);
}
