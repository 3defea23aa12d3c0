/*
 * Login reply read by Gson from the auth, teacher_id and username keys; auth is a primitive
 * boolean, so it stays false when the key is absent.
 */
package www.keymakers.co.communicationmodule.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("auth")
    boolean auth;

    @SerializedName("teacher_id")
    String teacherId;

    @SerializedName("username")
    String username;

    public boolean isAuth() {
        return auth;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getUsername() {
        return username;
    }
}
