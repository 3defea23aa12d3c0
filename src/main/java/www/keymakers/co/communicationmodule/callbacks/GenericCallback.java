/*
 * Adapts Retrofit's two-outcome Callback into three hooks: the parsed body for a 2xx response, an
 * ErrorMessage for any other status, and a connection failure when the call does not complete.
 * Because onResponse and onFailure are final, subclasses implement only the hooks. Error bodies
 * are parsed from JSON, and if reading or parsing fails a fallback ErrorMessage with code -1 is
 * sent instead.
 */
package www.keymakers.co.communicationmodule.callbacks;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;

public abstract class GenericCallback<T> implements Callback<T> {

    public abstract void onResponseResult(T bodyResult);

    public abstract void onInternetConnectionFailure();

    public abstract void onGenericError(ErrorMessage errorMessage);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // only the status is logged: bodies hold session and personal data
        System.out.println("Response: " + response.code());

        if (response.isSuccessful()) {
            // Retrofit gives a null body for 204 and 205 replies, and that null is passed on as
            // is.
            onResponseResult(response.body());
        } else {
            processErrorBody(response.errorBody());
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Every failure Retrofit reports here, including a success body that could not be
        // converted, reaches the caller as a connection failure, and t is dropped.
        onInternetConnectionFailure();
    }

    private void processErrorBody(final ResponseBody body) {
        try {
            // string() reads and consumes the whole body, so it can be read only once.
            String errBody = body.string();
            System.out.println("Error Body: " + errBody);
            ErrorMessage errorMessage = new Gson().fromJson(errBody, ErrorMessage.class);
            onGenericError(errorMessage);

        } catch (IllegalStateException | IOException | JsonSyntaxException e) {
            System.out.println("Could not parse error message: " + e.getMessage());
            // Caught read and parse errors all end up as this one code -1 message.
            onGenericError(new ErrorMessage().withCode(-1).withMessage("Server not found"));
            e.printStackTrace();
        }
    }

}
