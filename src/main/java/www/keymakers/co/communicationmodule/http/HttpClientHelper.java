package www.keymakers.co.communicationmodule.http;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import www.keymakers.co.communicationmodule.constants.Constants;

public class HttpClientHelper {

    // Dates travel as Constants.DATE_FORMAT; a bare value such as 1 reads as the String "1"
    public static Retrofit buildUserEndpointRetrofit(String baseUrl) {
        // baseUrl must end in '/' or Retrofit.Builder.baseUrl throws IllegalArgumentException.
        // Each call builds a new Gson and Retrofit.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(Constants.DATE_FORMAT).create()))
                .build();
    }
}
