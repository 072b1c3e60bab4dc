/*
 * Part of the stand-in for the institute's server: the notice boards of students and staff, within
 * each notice's display dates.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NoticeApi {
    static final int FOR_STUDENT = 1, FOR_STAFF = 2;
    private static final String[] TYPE_NAMES = {"", "Exam Time Table", "Upcoming Program", "Instruction", "Circular", "Awareness", "Others"};
    private final AppServer server;

    private NoticeApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        NoticeApi api = new NoticeApi(server);
        server.register(601, r -> api.board(r, "lstStudentNoticeBoardAPI", FOR_STUDENT));
        server.register(611, r -> api.board(r, "lstStaffNoticeBoardAPI", FOR_STAFF));
        server.register(621, api::mine);
        server.register(631, api::add);
    }

    /** The notices the caller put up, newest first. */
    private JsonObject mine(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonArray list = new JsonArray();
        for (JsonObject n : server.createdBy("notices", "NoticeId", person)) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"NoticeId", "NoticeName", "Description"})
                row.add(k, n.get(k));
            row.add("eNoticeFor", n.get("NoticeFor"));
            row.addProperty("NoticeType", typeName(n.get("NoticeType").getAsInt()));
            row.addProperty("StrDisplayDate", GuestApi.displayDate(AppServer.str(n, "DisplayDate")));
            row.addProperty("StrDisplayFromDate", GuestApi.displayDate(AppServer.str(n, "DisplayFromDate")));
            row.addProperty("StrDisplayToDate", GuestApi.displayDate(AppServer.str(n, "DisplayToDate")));
            String image = AppServer.str(n, "image");
            row.addProperty("ImagePathThumb", image.isEmpty() ? "" : AppServer.file(image));
            row.addProperty("ImagePath", image.isEmpty() ? "" : AppServer.file(image));
            row.addProperty("DownLoadPath", "");
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstNoticeAPI", list);
        return answer;
    }

    /** A notice from the multipart "Notice" form, shown to its class from its dates on; its students are notified. */
    private JsonObject add(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.answer("", "Invalid Username or Password");
        Map<String, byte[]> parts = request.parts();
        JsonObject sent = JsonParser.parseString(new String(parts.get("Notice"), StandardCharsets.UTF_8)).getAsJsonObject();
        if (AppServer.str(sent, "NoticeName").trim().isEmpty())
            return AppServer.answer("", "Please Enter Title");
        JsonObject n = new JsonObject();
        int id = server.nextId("notices", "NoticeId");
        n.addProperty("NoticeId", id);
        n.add("NoticeName", sent.get("NoticeName"));
        n.addProperty("Description", AppServer.str(sent, "Description"));
        n.add("NoticeType", sent.get("eNoticeType"));
        n.add("NoticeFor", sent.get("eNoticeFor"));
        n.add("BranchID", sent.get("BranchID"));
        n.add("StandardID", sent.get("StandardID"));
        n.add("DivisionID", sent.get("DivisionID"));
        String from = AppServer.isoDate(AppServer.str(sent, "DisplayFromDate"), "dd-MM-yyyy");
        String to = AppServer.isoDate(AppServer.str(sent, "DisplayToDate"), "dd-MM-yyyy");
        String shown = AppServer.isoDate(AppServer.str(sent, "DisplayDate"), "dd-MM-yyyy");
        n.addProperty("DisplayFromDate", from.isEmpty() ? AppServer.today() : from);
        n.addProperty("DisplayToDate", to.isEmpty() ? "9999-12-31" : to);
        n.addProperty("DisplayDate", shown.isEmpty() ? AppServer.today() : shown);
        n.add("CreatedBy", person.get("PersonId"));
        n.addProperty("image", "");
        n.addProperty("file", "");
        if (sent.has("HasFile") && sent.get("HasFile").getAsBoolean() && parts.containsKey("uploadedfile")) {
            String path = server.saveFile("notice.png", parts.get("uploadedfile"));
            n.addProperty("image", path.substring(path.lastIndexOf('/') + 1));
        }
        server.db.getAsJsonArray("notices").add(n);
        for (JsonObject student : server.students()) {
            if (n.get("NoticeFor").getAsInt() == FOR_STUDENT && AppServer.meantFor(n, server.classOf(student)))
                server.notify(student.get("PersonId").getAsInt(), 18, id, person.get("PersonId").getAsInt(),
                        AppServer.str(n, "NoticeName"), "A new notice is on the notice board.");
        }
        return AppServer.answer(AppServer.SUCCESS, "Notice Insert Successfully");
    }

    /** The notices for the caller's role, and for a student the class, shown today. */
    private JsonObject board(AppServer.Request request, String key, int noticeFor) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        int[] cls = server.classOf(person);
        String today = AppServer.today();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("NoticeFor").getAsInt() == noticeFor && (noticeFor == FOR_STAFF || AppServer.meantFor(n, cls))
                    && AppServer.str(n, "DisplayFromDate").compareTo(today) <= 0 && today.compareTo(AppServer.str(n, "DisplayToDate")) <= 0)
                notices.add(n);
        }
        notices.sort((a, b) -> AppServer.str(b, "DisplayDate").compareTo(AppServer.str(a, "DisplayDate")));
        JsonArray list = new JsonArray();
        for (JsonObject n : notices)
            list.add(row(n));
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add(key, list);
        return answer;
    }

    /** A notice as the notice boards (and their notifications) carry it. */
    static JsonObject row(JsonObject n) {
        JsonObject row = new JsonObject();
        row.add("NoticeType", n.get("NoticeType"));
        row.addProperty("NoticeTypeName", typeName(n.get("NoticeType").getAsInt()));
        row.add("Title", n.get("NoticeName"));
        row.add("Description", n.get("Description"));
        row.addProperty("DisplayDate", GuestApi.displayDate(AppServer.str(n, "DisplayDate")));
        String image = AppServer.str(n, "image");
        row.addProperty("ImagePath", image.isEmpty() ? "" : AppServer.file(image));
        row.addProperty("ImagePathThumb", image.isEmpty() ? "" : AppServer.file(image));
        String file = AppServer.str(n, "file");
        row.addProperty("DownLoadPath", file.isEmpty() ? "" : AppServer.file(file));
        return row;
    }

    static String typeName(int type) {
        return type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "";
    }
}
