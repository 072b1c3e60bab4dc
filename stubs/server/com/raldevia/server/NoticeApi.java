/*
 * Part of the stand-in for the institute's server: the notice boards of students and staff, within
 * each notice's display dates.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
        row.addProperty("NoticeTypeName", TYPE_NAMES[n.get("NoticeType").getAsInt()]);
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
