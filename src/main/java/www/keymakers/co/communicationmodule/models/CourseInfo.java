/*
 * Read-only course id and name, filled by Gson from the course_id and course_name keys; there are
 * no setters.
 */
package www.keymakers.co.communicationmodule.models;

import com.google.gson.annotations.SerializedName;

public class CourseInfo {

    @SerializedName("course_id")
    String courseId;

    @SerializedName("course_name")
    String courseName;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
