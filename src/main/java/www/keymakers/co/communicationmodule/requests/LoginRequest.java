/*
 * Login request body sent as the user_id and password keys; the constructor sets both values and
 * nothing changes them afterwards.
 */
package www.keymakers.co.communicationmodule.requests;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("user_id")
    String userId;

    @SerializedName("password")
    String password;

    public LoginRequest(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }
}
