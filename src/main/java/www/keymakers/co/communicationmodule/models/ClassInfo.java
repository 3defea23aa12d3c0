/*
 * Read-only class id and name, filled by Gson from the class_id and class_name keys; there are no
 * setters.
 */
package www.keymakers.co.communicationmodule.models;

import com.google.gson.annotations.SerializedName;

public class ClassInfo {

    @SerializedName("class_id")
    String classId;

    @SerializedName("class_name")
    String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
