/*
 * Receives the loaded announcement records as an ArrayList, and inherits the shared failure
 * callbacks from ViewHouseKeeping.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.model.announcement.AnnouncementRecord;

import java.util.ArrayList;

public interface AnnouncementView extends ViewHouseKeeping {
    void onAnnouncementLoaded(ArrayList<AnnouncementRecord> announcementRecords);
}
