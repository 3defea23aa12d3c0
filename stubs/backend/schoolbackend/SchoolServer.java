/*
 * Stand-in for the school's PHP server (BackEndTalib: mobile/*.php and photos/), which can't be had
 * here. A small HTTP server on 127.0.0.1 holding its data in memory, seeded from school-data.json
 * beside it; it checks passwords, filters by student, class and date, stores and deletes agenda
 * notes, keeps push tokens and serves photo files. The app reaches it through the "school.server"
 * setting. Run alone: mvn -q test-compile exec:java -Dexec.mainClass=schoolbackend.SchoolServer -Dexec.classpathScope=test
 */
package schoolbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {
    static final Path FOLDER = Paths.get("stubs", "backend");

    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer http;
    private int port;
    private int nextAgendaId = 1000;
    private boolean truncating;

    public SchoolServer() throws IOException {
        try (Reader in = Files.newBufferedReader(FOLDER.resolve("school-data.json"), StandardCharsets.UTF_8)) {
            JsonReader reader = new JsonReader(in);
            reader.setLenient(true); // the data file starts with a comment
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** Listens on 127.0.0.1 at the port, 0 for a free one; returns the server root for "school.server". */
    public synchronized String start(int wantedPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        http.createContext("/BackEndTalib/", this::handle);
        http.start();
        port = http.getAddress().getPort();
        return root();
    }

    public String root() {
        return "http://127.0.0.1:" + port + "/BackEndTalib/";
    }

    public synchronized void stop() {
        http.stop(0);
    }

    /** While on, every answer is cut in half, as from a server that broke off its output. */
    public synchronized void truncateResponses(boolean on) {
        truncating = on;
    }

    public synchronized String tokenOf(String studentId) {
        return tokens.get(studentId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/BackEndTalib/".length());
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("photos/")) {
            Path file = FOLDER.resolve("photos").resolve(Paths.get(path.substring(7)).getFileName());
            body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            type = "image/png";
        } else {
            JsonObject request;
            try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement parsed = new JsonParser().parse(in);
                request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                request = new JsonObject();
            }
            String answer = answer(path, request);
            body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            status = 404;
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        synchronized (this) {
            if (truncating)
                body = java.util.Arrays.copyOf(body, body.length / 2);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String page, JsonObject request) {
        String studentId = text(request, "student_id");
        String classId = text(request, "class_id");
        switch (page) {
            case "mobile/mobile_login.php":
                return studentLogin(text(request, "userid"), text(request, "password"));
            case "mobile/token_refresh.php":
                tokens.put(studentId, text(request, "token"));
                return "1";
            case "mobile/timetable.php":
                return keyed("timetable", classId);
            case "mobile/exam_timetable.php":
                return keyed("exams", classId);
            case "mobile/absence_report.php":
                return keyed("absences", studentId);
            case "mobile/cert_report.php":
                return keyed("certificates", studentId);
            case "mobile/behavior_report.php":
                return keyed("behavior", studentId);
            case "mobile/announce_report.php":
                return data.get("announcements").toString();
            case "mobile/retrieve_photos.php":
                return data.get("photos").toString();
            case "mobile/external_photos.php":
                return data.get("external_photos").toString();
            case "mobile/agenda_report.php":
                return agendaOf(classId, text(request, "date"), false);
            case "mobile/teacher_login.php":
                return teacherLogin(text(request, "user_id"), text(request, "password"));
            case "mobile/getClassPerYear.php":
                return ofYear("classes", text(request, "class_year"));
            case "mobile/getCoursePerYear.php":
                return ofYear("courses", text(request, "class_year"));
            case "mobile/getAgendaNote.php":
                return agendaOf(classId, text(request, "date"), true);
            case "mobile/addAgendaNote.php":
                return addAgenda(request);
            case "mobile/delAgendaNote.php":
                return deleteAgenda(text(request, "agenda_id"));
            default:
                return null;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement row : data.getAsJsonArray(table))
            if (text(row.getAsJsonObject(), key).equals(value))
                return row.getAsJsonObject();
        return null;
    }

    /** The account of that id when the password is its own, else null. */
    private JsonObject account(String table, String id, String password) {
        JsonObject row = find(table, "id", id);
        return row != null && text(row, "password").equals(password) ? row : null;
    }

    private String studentLogin(String id, String password) {
        JsonObject student = account("students", id, password);
        JsonObject answer = new JsonObject();
        boolean auth = student != null;
        answer.addProperty("auth", auth);
        answer.addProperty("student_id", auth ? id : "");
        answer.addProperty("class", auth ? student.get("class").getAsInt() : 0);
        answer.addProperty("username", auth ? text(student, "name") : "");
        return answer.toString();
    }

    private String teacherLogin(String id, String password) {
        JsonObject teacher = account("teachers", id, password);
        JsonObject answer = new JsonObject();
        boolean auth = teacher != null;
        answer.addProperty("auth", auth);
        answer.addProperty("teacher_id", auth ? id : "");
        answer.addProperty("username", auth ? text(teacher, "name") : "");
        return answer.toString();
    }

    /** The rows kept under the student's or class's id, [] where there are none. */
    private String keyed(String table, String id) {
        JsonElement rows = data.getAsJsonObject(table).get(id);
        return rows == null ? "[]" : rows.toString();
    }

    private String ofYear(String table, String year) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table))
            if (text(row.getAsJsonObject(), "year").equals(year)) {
                JsonObject copy = row.getAsJsonObject().deepCopy();
                copy.remove("year");
                rows.add(copy);
            }
        return rows.toString();
    }

    /** The notes of a class on a date, with the course's name; teachers also get each note's id. */
    private String agendaOf(String classId, String date, boolean withId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("agenda")) {
            JsonObject note = element.getAsJsonObject();
            if (!text(note, "class_id").equals(classId) || !text(note, "date").equals(date))
                continue;
            JsonObject row = new JsonObject();
            if (withId)
                row.addProperty("agenda_id", text(note, "agenda_id"));
            JsonObject course = find("courses", "course_id", text(note, "course_id"));
            row.addProperty("course_name", course == null ? "" : text(course, "course_name"));
            row.addProperty("note", text(note, "note"));
            row.addProperty("home_note", text(note, "home_note"));
            rows.add(row);
        }
        return rows.toString();
    }

    private String addAgenda(JsonObject request) {
        if (find("classes", "class_id", text(request, "class_id")) == null
                || find("courses", "course_id", text(request, "course_code")) == null
                || text(request, "date").isEmpty())
            return "0";
        JsonObject note = new JsonObject();
        note.addProperty("agenda_id", String.valueOf(nextAgendaId++));
        note.addProperty("class_id", text(request, "class_id"));
        note.addProperty("course_id", text(request, "course_code"));
        note.addProperty("date", text(request, "date"));
        note.addProperty("note", text(request, "note"));
        note.addProperty("home_note", text(request, "home_note"));
        data.getAsJsonArray("agenda").add(note);
        return "1";
    }

    private String deleteAgenda(String agendaId) {
        JsonObject note = find("agenda", "agenda_id", agendaId);
        return note != null && data.getAsJsonArray("agenda").remove(note) ? "1" : "0";
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer();
        String root = server.start(0);
        System.out.println("School server stand-in at " + root + " (run the app with -Dschool.server=" + root + ")");
    }
}
