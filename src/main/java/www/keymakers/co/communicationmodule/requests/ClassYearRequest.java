/*
 * Request body that Gson serializes as a single class_year key holding the given string.
 */
package www.keymakers.co.communicationmodule.requests;

import com.google.gson.annotations.SerializedName;

public class ClassYearRequest {

    @SerializedName("class_year")
    String classYear;

    public ClassYearRequest(String classYear) {
        this.classYear = classYear;
    }
}
