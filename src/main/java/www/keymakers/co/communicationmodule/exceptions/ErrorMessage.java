/*
 * Carries an error code and message that Gson maps to and from the JSON keys code and message; the
 * with methods return this so they can be chained.
 */
package www.keymakers.co.communicationmodule.exceptions;

import com.google.gson.annotations.SerializedName;

public class ErrorMessage {

    @SerializedName("code")
    int code;

    @SerializedName("message")
    String message;

    public ErrorMessage withCode(int code) {
        this.code = code;
        return this;
    }

    public ErrorMessage withMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }
}
