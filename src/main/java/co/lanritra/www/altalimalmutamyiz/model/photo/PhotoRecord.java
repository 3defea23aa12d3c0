/*
 * Holder for one photo entry, with id, name, album and date all kept as strings; every field is
 * null until fromJson or a setter fills it.
 */
package co.lanritra.www.altalimalmutamyiz.model.photo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main Object Pojo for photo
 */
public class PhotoRecord {
    private String photoId = null;
    private String photoName = null, photoAlbum = null, photoDate = null;

    public PhotoRecord() {

    }

    /**
     * Reads keys id, photo_name, photo_album and date in that order and returns this, so new
     * PhotoRecord().fromJson(obj) works in one expression; a missing key throws JSONException
     * after the earlier fields are already set.
     */
    public PhotoRecord fromJson(JSONObject jsonObject) throws JSONException {
        this.setPhotoId(jsonObject.getString("id"));
        this.setPhotoName(jsonObject.getString("photo_name"));
        this.setPhotoAlbum(jsonObject.getString("photo_album"));
        this.setPhotoDate(jsonObject.getString("date"));
        return this;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    /**
     * Null fields print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "PhotoRecord{" +
                "photoId='" + photoId + '\'' +
                ", photoName='" + photoName + '\'' +
                ", photoAlbum='" + photoAlbum + '\'' +
                ", photoDate='" + photoDate + '\'' +
                '}';
    }
}
