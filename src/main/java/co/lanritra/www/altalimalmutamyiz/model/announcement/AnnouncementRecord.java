/*
 * Reads one announcement out of a JSON object into three strings and exposes them read-only; the
 * date stays the raw string from the JSON and is never parsed.
 */
package co.lanritra.www.altalimalmutamyiz.model.announcement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One announcement from the portal JSON.
 */
public class AnnouncementRecord {
    private String title;
    private String date;
    private String text;

    public AnnouncementRecord() {
    }

    /**
     * Fills this instance in place and returns it, so new AnnouncementRecord().fromJson(obj)
     * chains; getString throws JSONException on a missing key, possibly after earlier fields were
     * already set.
     */
    public AnnouncementRecord fromJson(JSONObject jsonObject) throws JSONException {
        this.title = jsonObject.getString("title");
        this.date = jsonObject.getString("date");
        this.text = jsonObject.getString("text");
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "AnnouncementRecord{" +
                "title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
