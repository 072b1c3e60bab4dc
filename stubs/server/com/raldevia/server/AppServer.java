/*
 * Stand-in for the institute's server, which cannot be had: a small HTTP server on 127.0.0.1:80 that
 * answers /api/AppComm.aspx?api=N as the app expects, and serves the files whose paths it hands out.
 * Its data lives in memory, loaded at start from stubs/server/seed.json; reads are computed
 * from that data for the asking person, and writes change it. A JVM hosts file (hosts, beside it)
 * points the app's host, app.vendor.example, at this machine.
 */
package com.raldevia.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppServer {
    public static final String HOST = "app.vendor.example";
    static final String SUCCESS = "Successfull";
    static final Gson GSON = new Gson();

    private static AppServer running;

    final File dir;
    private final Map<Integer, Api> apis = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private HttpServer http;
    GuestApi guest;
    QueryApi query;
    StaffApi staff;
    StudentApi student;
    /** The seed data as the writes have changed it. */
    JsonObject db;

    interface Api {
        JsonObject answer(Request request);
    }

    interface Page {
        String html(Request request);
    }

    /** Starts the server once per JVM, from the folder in the server.dir property (default stubs/server). */
    public static synchronized AppServer start() throws IOException {
        if (running == null) {
            running = new AppServer(new File(System.getProperty("server.dir", "stubs/server")));
            running.listen();
        }
        return running;
    }

    AppServer(File dir) throws IOException {
        this.dir = dir;
        reset();
        GuestApi.register(this);
        AccountApi.register(this);
        NoticeApi.register(this);
        StudentApi.register(this);
        ExamApi.register(this);
        QueryApi.register(this);
        ProfileApi.register(this);
        StaffApi.register(this);
        HomeworkApi.register(this);
    }

    /** Forgets every write: the data is the seed file's again. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dir, "seed.json").toPath(), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The data as the writes have left it. */
    public synchronized JsonObject data() {
        return db;
    }

    void register(int api, Api handler) {
        apis.put(api, handler);
    }

    void page(String path, Page page) {
        pages.put(path.toLowerCase(), page);
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.equalsIgnoreCase("/api/AppComm.aspx")) {
                Api api = apis.get(Integer.parseInt(request.param("api")));
                if (api == null) {
                    status = 404;
                    body = "{}".getBytes(StandardCharsets.UTF_8);
                } else {
                    JsonObject answer;
                    synchronized (this) {
                        answer = api.answer(request);
                    }
                    body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            } else if (pages.containsKey(path.toLowerCase())) {
                synchronized (this) {
                    body = pages.get(path.toLowerCase()).html(request).getBytes(StandardCharsets.UTF_8);
                }
                type = "text/html; charset=utf-8";
            } else {
                File file = new File(dir, path.replace("..", ""));
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = typeOf(file.getName());
                } else {
                    status = 404;
                    body = new byte[0];
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String typeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "text/plain; charset=utf-8";
    }

    /** The full path the app turns into a URL with "http://" in front. */
    static String file(String name) {
        return HOST + "/files/" + name;
    }

    /** The person with these credentials, or null. Keys are matched without regard to case. */
    JsonObject person(Request request) {
        return person(request, "PersonId");
    }

    /** The person whose id is in this parameter, when the username and password hold. */
    JsonObject person(Request request, String idParam) {
        JsonObject p = personById(request.intParam(idParam));
        if (p == null) return null;
        String user = request.param("username"), password = request.param("password");
        return p.get("Username").getAsString().equalsIgnoreCase(user) && p.get("Password").getAsString().equals(password) ? p : null;
    }

    JsonObject personById(int personId) {
        for (JsonElement e : db.getAsJsonArray("persons"))
            if (e.getAsJsonObject().get("PersonId").getAsInt() == personId)
                return e.getAsJsonObject();
        return null;
    }

    /** A person as the app keeps a signed-in user, with the menu rights of the role and the person. */
    JsonObject userDetails(JsonObject person) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"PersonId", "FirstName", "LastName", "FatherName", "Gender", "FatherMobile", "Mobile1",
                "Email", "DesignationName", "PerosnImagePathThumb", "Username", "Password"})
            if (person.has(key))
                user.add(key, person.get(key));
        user.addProperty("PerosnImagePath", AppServer.str(person, "PerosnImagePathThumb"));
        String role = AppServer.str(person, "DesignationName").equalsIgnoreCase("Student") ? "Student" : "Staff";
        JsonObject menu = db.getAsJsonObject("roleMenus").getAsJsonObject(role).deepCopy();
        JsonObject own = person.getAsJsonObject("objMenuAPI");
        for (String key : own.keySet())
            menu.add(key, own.get(key));
        user.add("objMenuAPI", menu);
        return user;
    }

    /** The lists of an answer to a caller whose username and password do not hold. */
    static JsonObject refused() {
        return answer("", "Invalid Username or Password");
    }

    /** The branch, standard and division ids of a student, from the class tree. */
    int[] classOf(JsonObject person) {
        int division = person.has("DivisionID") ? person.get("DivisionID").getAsInt() : 0;
        for (JsonElement b : db.getAsJsonArray("classes"))
            for (JsonElement st : b.getAsJsonObject().getAsJsonArray("standards"))
                for (JsonElement d : st.getAsJsonObject().getAsJsonArray("divisions"))
                    if (d.getAsJsonObject().get("DivisionID").getAsInt() == division)
                        return new int[]{b.getAsJsonObject().get("BranchID").getAsInt(), st.getAsJsonObject().get("StandardId").getAsInt(), division};
        return new int[]{0, 0, 0};
    }

    /** Whether an item for a branch, standard and division (0 meaning all) is meant for this class. */
    static boolean meantFor(JsonObject item, int[] cls) {
        return meantFor(new int[]{item.get("BranchID").getAsInt(), item.get("StandardID").getAsInt(), item.get("DivisionID").getAsInt()}, cls);
    }

    static boolean meantFor(int[] picked, int[] cls) {
        return (picked[0] == 0 || picked[0] == cls[0]) && (picked[1] == 0 || picked[1] == cls[1]) && (picked[2] == 0 || picked[2] == cls[2]);
    }

    List<JsonObject> students() {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("persons"))
            if (isStudent(e.getAsJsonObject()))
                students.add(e.getAsJsonObject());
        return students;
    }

    /** The items of a list that a person created, newest (highest id) first. */
    List<JsonObject> createdBy(String list, String idKey, JsonObject person) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list))
            if (e.getAsJsonObject().get("CreatedBy").equals(person.get("PersonId")))
                mine.add(e.getAsJsonObject());
        mine.sort((a, b) -> b.get(idKey).getAsInt() - a.get(idKey).getAsInt());
        return mine;
    }

    static String fullName(JsonObject person) {
        return person == null ? "" : str(person, "FirstName") + " " + str(person, "LastName");
    }

    /** A dated item's "yyyy-MM-dd": its Date, DaysAgo days before today, or its Day of the month MonthOffset months from now. */
    static String dateOf(JsonObject item) {
        if (item.has("Date"))
            return str(item, "Date");
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (item.has("DaysAgo")) {
            c.add(java.util.Calendar.DAY_OF_MONTH, -item.get("DaysAgo").getAsInt());
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(c.getTime());
        }
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.MONTH, item.get("MonthOffset").getAsInt());
        c.set(java.util.Calendar.DAY_OF_MONTH, item.get("Day").getAsInt());
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(c.getTime());
    }

    /** A date the app sends, in the given pattern, as "yyyy-MM-dd"; "" when it does not parse. */
    static String isoDate(String date, String pattern) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    .format(new java.text.SimpleDateFormat(pattern, java.util.Locale.US).parse(date));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    static String format(String isoDate, String pattern) {
        try {
            return new java.text.SimpleDateFormat(pattern, java.util.Locale.US)
                    .format(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(isoDate));
        } catch (java.text.ParseException e) {
            return isoDate;
        }
    }

    static JsonObject find(JsonArray list, String idKey, int id) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get(idKey).getAsInt() == id)
                return e.getAsJsonObject();
        return null;
    }

    String subjectName(int subjectId) {
        JsonObject subject = find(db.getAsJsonArray("subjects"), "SubjectId", subjectId);
        return subject == null ? "" : str(subject, "SubjectName");
    }

    /** "5th - A" for a division. */
    String className(int divisionId) {
        for (JsonElement b : db.getAsJsonArray("classes"))
            for (JsonElement st : b.getAsJsonObject().getAsJsonArray("standards"))
                for (JsonElement d : st.getAsJsonObject().getAsJsonArray("divisions"))
                    if (d.getAsJsonObject().get("DivisionID").getAsInt() == divisionId)
                        return str(st.getAsJsonObject(), "StandardName") + " - " + str(d.getAsJsonObject(), "DivisionName");
        return "";
    }

    /** Keeps an uploaded file among the served files and gives the path the app shows it from. */
    String saveFile(String name, byte[] data) {
        try {
            File file = new File(new File(dir, "files"), "upload-" + System.nanoTime() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
            Files.write(file.toPath(), data);
            file.deleteOnExit();
            return file(file.getName());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a notification for a person, as a push would carry it. */
    JsonObject notify(int personId, int contentType, int contentId, int senderId, String header, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("NotificationLogId", nextId("notifications", "NotificationLogId"));
        entry.addProperty("PersonId", personId);
        entry.addProperty("ContantType", contentType);
        entry.addProperty("ContantId", contentId);
        entry.addProperty("SenderPersonId", senderId);
        entry.addProperty("EntryTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date()));
        entry.addProperty("NotificationHeader", header);
        entry.addProperty("NotificationText", text);
        entry.addProperty("eReadStatus", 0);
        db.getAsJsonArray("notifications").add(entry);
        return entry;
    }

    /** The next id of a list's items. */
    int nextId(String list, String idKey) {
        int id = 0;
        for (JsonElement e : db.getAsJsonArray(list))
            id = Math.max(id, e.getAsJsonObject().get(idKey).getAsInt());
        return id + 1;
    }

    boolean isStudent(JsonObject person) {
        return str(person, "DesignationName").equalsIgnoreCase("Student");
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    static JsonObject answer(String success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Message", message);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonArray list(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** One request: its query (and form) parameters, case-insensitive, and its body. */
    static class Request {
        final String method;
        final byte[] body;
        private String boundary = "";
        private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                body = out.toByteArray();
            }
            parse(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
                parse(text());
            if (contentType != null && contentType.contains("boundary="))
                boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        }

        private void parse(String query) {
            if (query == null) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        /** Query strings the app builds by hand are not encoded; those are taken as they come. */
        private static String decode(String value) {
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                return value;
            }
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int intParam(String name) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The body as text; the app sends some bodies in ISO-8859-1 and some in UTF-8. */
        String text() {
            String utf8 = new String(body, StandardCharsets.UTF_8);
            return utf8.contains("\uFFFD") ? new String(body, StandardCharsets.ISO_8859_1) : utf8;
        }

        JsonElement json() {
            return JsonParser.parseString(text());
        }

        /**
         * The parts of a multipart body by name, cut at each boundary line, the closing one included.
         */
        Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new HashMap<>();
            byte[] line = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, line, 0);
            while (start >= 0) {
                int headers = start + line.length + 2;
                int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
                int next = indexOf(body, line, headers);
                if (content < 0 || next < 0 || content > next)
                    break;
                String head = new String(body, headers, content - headers, StandardCharsets.ISO_8859_1);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find())
                    parts.put(name.group(1), java.util.Arrays.copyOfRange(body, content + 4, next - 2));
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find())
                    parts.put(name.group(1) + ".filename", file.group(1).getBytes(StandardCharsets.UTF_8));
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++)
                    if (data[i + j] != what[j])
                        continue outer;
                return i;
            }
            return -1;
        }
    }
}
