/*
 * Turns incoming push messages into local notifications and registers this device's push token
 * with the school server. Each message carries a JSON string under the "message" data key, and its
 * notificationType picks one of four notification builders. Agenda and behavior notifications use
 * fixed localized texts, while announcement and absence notifications take their text from the
 * payload. UpdateNotificationsToken is a separate static entry point that posts the stored
 * student's id and the current token.
 */
package co.lanritra.www.altalimalmutamyiz.services;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.model.absence.AbsenceNotification;
import co.lanritra.www.altalimalmutamyiz.model.agenda.AgendaRecord;
import co.lanritra.www.altalimalmutamyiz.model.announcement.AnnouncementNotification;
import co.lanritra.www.altalimalmutamyiz.model.behavior.BehaviorRecord;
import co.lanritra.www.altalimalmutamyiz.model.notification.NotificationType;
import co.lanritra.www.altalimalmutamyiz.model.notification.SimpleNotificationRecord;
import co.lanritra.www.altalimalmutamyiz.server.PostRequest;
import co.lanritra.www.altalimalmutamyiz.server.ServerConfig;
import co.lanritra.www.altalimalmutamyiz.server.ServerResponse;
import co.lanritra.www.altalimalmutamyiz.utils.NotificationUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // The payload must contain a "message" entry holding a JSON object string, for example
            // one with notificationType, title and text fields for an announcement.
            JSONObject dataJsonObject = new JSONObject(remoteMessage.getData().get("message"));
            NotificationType notificationType = NotificationType
                    .fromString(dataJsonObject.getString("notificationType"));
            switch (notificationType) {
                case AGENDA_RECORD:
                    NotificationUtils.issueNotification(
                            new SimpleNotificationRecord(this.getString(R.string.new_agenda),
                                    this.getString(R.string.agenda_has_been_added),
                                    R.drawable.ic_noti_agenda, AgendaRecord.AGENDA_FRAGMENT));
                    break;
                case BEHAVIOR_RECORD:
                    NotificationUtils.issueNotification(
                            new SimpleNotificationRecord(this.getString(R.string.new_behavior_evaluation),
                                    this.getString(R.string.behavior_evaluation_has_been_added),
                                    R.drawable.ic_noti_behavior, BehaviorRecord.BEHAVIOR_FRAGMENT));
                    break;
                case ANNOUNCEMENT_RECORD:
                    NotificationUtils.issueNotification(
                            new AnnouncementNotification(dataJsonObject.getString("title"),
                                    dataJsonObject.getString("text")));
                    break;
                case ABSENCE_RECORD:
                    NotificationUtils.issueNotification(
                            new AbsenceNotification(dataJsonObject.getString("absence_date"),
                                    dataJsonObject.getString("reason")));
                    break;
                // A type that is not handled above is rejected with an unchecked exception rather
                // than ignored.
                default:
                    throw new IllegalArgumentException("No Such Notification Type!");
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field (title, text, absence_date, reason) is rethrown as
            // IllegalArgumentException, so bad data and unknown types end in the same unchecked
            // exception type.
            throw new IllegalArgumentException("Json data is corrupted!");
        }
    }

    public static void UpdateNotificationsToken() {
        SchoolApp.log("Updating Token");

        JSONObject params = new JSONObject();
        try {
            params.put("student_id", UserLocalStore.getStoredStudent().getStudentId());
            params.put("token", FirebaseInstanceId.getInstance().getToken());
            params.put("device_type", 1);

            // The reply is ignored, and a JSONException while building the body is only printed,
            // so a failed token update gives no signal to the caller.
            new PostRequest(ServerConfig.TOKEN_REFRESH_PAGE, new ServerResponse() {
                @Override
                public void getServerResponse(String response) {

                }
            }, params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
