/*
 * Part of the stand-in for the institute's server: sign-in, sign-out and password of the persons,
 * and the log of the notifications each has been sent.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers the account calls of the in-process server: each handler reads an AppServer.Request and
 * returns a JSON answer built by AppServer.answer or AppServer.refused. All handlers share
 * server.db: login adds to "sessions" and logout removes from it, changePassword rewrites
 * "persons", send adds notifications through server.notify, and the single-notification call marks
 * "notifications" entries read. The content of a notification is rebuilt on demand from other
 * arrays and from the guest, student, query and notice row builders, so it reflects their current
 * state.
 */
class AccountApi {
    private final AppServer server;

    private AccountApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        // One instance serves every registered number, so all six handlers work on the same server
        // and its db.
        AccountApi api = new AccountApi(server);
        server.register(61, api::login);
        server.register(71, api::logout);
        server.register(81, api::changePassword);
        server.register(401, api::notifications);
        server.register(402, api::notification);
        server.register(411, api::send);
    }

    /** A notification from a staff member to the students of a branch, standard and division (0 meaning all). */
    private JsonObject send(AppServer.Request request) {
        JsonObject sender = server.person(request);
        if (sender == null || server.isStudent(sender))
            return AppServer.refused();
        int[] picked = {request.intParam("BranchId"), request.intParam("StandardId"), request.intParam("DivisionId")};
        int sent = 0;
        for (JsonObject student : server.students()) {
            if (!AppServer.meantFor(picked, server.classOf(student)))
                continue;
            JsonObject entry = server.notify(student.get("PersonId").getAsInt(), 1, 0, sender.get("PersonId").getAsInt(),
                    request.param("Title"), request.param("Message"));
            // Sets ContantId to the entry's own NotificationLogId, so the lookup by content type
            // and ContantId in notification can find the entry.
            entry.add("ContantId", entry.get("NotificationLogId"));
            sent++;
        }
        // A class with no students gets an empty status instead of SUCCESS, with a message saying
        // so.
        return sent == 0 ? AppServer.answer("", "No students in this class") : AppServer.answer(AppServer.SUCCESS, "Notification Sent");
    }

    /** The persons of a username, when its password holds; the device is remembered for them. */
    private JsonObject login(AppServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        String username = AppServer.str(body, "UserName"), password = AppServer.str(body, "Password");
        List<JsonObject> persons = new ArrayList<>();
        // Every person whose Username matches, ignoring case, is collected; each one becomes one
        // row of lstUserDetailAPI and gets its own session.
        for (JsonElement e : server.db.getAsJsonArray("persons"))
            if (AppServer.str(e.getAsJsonObject(), "Username").equalsIgnoreCase(username))
                persons.add(e.getAsJsonObject());
        // An unknown username still carries SUCCESS status; only the message tells the app that
        // sign-in failed, and the same holds for a wrong password below.
        if (persons.isEmpty())
            return AppServer.answer(AppServer.SUCCESS, "Invalid Username");
        // Only the first matching person's password is compared, and a match admits every person
        // in the list.
        if (!AppServer.str(persons.get(0), "Password").equals(password))
            return AppServer.answer(AppServer.SUCCESS, "Invalid Password");
        JsonArray users = new JsonArray();
        for (JsonObject person : persons) {
            users.add(server.userDetails(person));
            // Dropping this device's earlier session for the person first leaves at most one
            // session per device and person, however often they sign in.
            logout(request.param("DeviceId"), person.get("PersonId").getAsInt());
            JsonObject session = new JsonObject();
            session.addProperty("DeviceId", request.param("DeviceId"));
            session.add("PersonId", person.get("PersonId"));
            // DeviceId is read from the request parameters, while DeviceToken is read from the
            // JSON body.
            session.addProperty("DeviceToken", AppServer.str(body, "DeviceToken"));
            server.db.getAsJsonArray("sessions").add(session);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "Login Successfull");
        answer.add("lstUserDetailAPI", users);
        return answer;
    }

    private JsonObject logout(AppServer.Request request) {
        logout(request.param("DeviceId"), request.intParam("PersonId"));
        return AppServer.answer(AppServer.SUCCESS, "Logout Successfull");
    }

    private void logout(String deviceId, int personId) {
        JsonArray sessions = server.db.getAsJsonArray("sessions");
        // The loop walks backwards so that removing entry i does not shift entries that are still
        // to be checked.
        for (int i = sessions.size() - 1; i >= 0; i--) {
            JsonObject s = sessions.get(i).getAsJsonObject();
            if (s.get("PersonId").getAsInt() == personId && AppServer.str(s, "DeviceId").equals(deviceId))
                sessions.remove(i);
        }
    }

    /** A new password for the username, given its current one. */
    private JsonObject changePassword(AppServer.Request request) {
        JsonObject person = server.person(request);
        // A request that server.person cannot resolve to a person is answered as a wrong current
        // password.
        if (person == null)
            return AppServer.answer("", "Invalid Current Password");
        String newPassword = request.param("NewPassword");
        if (newPassword.isEmpty())
            return AppServer.answer("", "Invalid New Password");
        // Every person sharing the username gets the new password, which keeps login's check of
        // the first match valid for all of them.
        for (JsonElement e : server.db.getAsJsonArray("persons"))
            if (AppServer.str(e.getAsJsonObject(), "Username").equalsIgnoreCase(AppServer.str(person, "Username")))
                e.getAsJsonObject().addProperty("Password", newPassword);
        return AppServer.answer(AppServer.SUCCESS, "Password Changed Successfully");
    }

    /** The caller's notifications, newest first. */
    private JsonObject notifications(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("notifications"))
            if (e.getAsJsonObject().get("PersonId").getAsInt() == person.get("PersonId").getAsInt())
                logs.add(e.getAsJsonObject());
        // Sorts newest first by comparing the raw "yyyy-MM-dd HH:mm" strings, which sort the same
        // way as the times they hold: "2026-12-16 09:15" comes before "2026-12-15 18:00".
        logs.sort((a, b) -> AppServer.str(b, "EntryTime").compareTo(AppServer.str(a, "EntryTime")));
        JsonArray list = new JsonArray();
        for (JsonObject log : logs) {
            JsonObject row = new JsonObject();
            // Only these six stored fields are copied into the row; the names and the formatted
            // time are added after them.
            for (String key : new String[]{"NotificationLogId", "ContantType", "ContantId", "NotificationHeader", "NotificationText", "eReadStatus"})
                row.add(key, log.get(key));
            row.addProperty("SenderPersonName", AppServer.fullName(server.personById(log.get("SenderPersonId").getAsInt())));
            row.addProperty("ReceiverPersonName", AppServer.fullName(person));
            row.addProperty("EntryTimeStr", entryTime(log));
            row.addProperty("NotifyIconPath", "");
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstNotificationLogAPI", list);
        return answer;
    }

    /** One notification's content, by its log id or by its content, which is then marked read. */
    private JsonObject notification(AppServer.Request request) {
        int personId = request.intParam("PersonId");
        int logId = request.intParam("NotificationLogId");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("notifications")) {
            JsonObject log = e.getAsJsonObject();
            // A positive NotificationLogId selects by log id; otherwise the ContantType and
            // ContantId pair selects. In either case the entry must also belong to PersonId.
            boolean match = logId > 0 ? log.get("NotificationLogId").getAsInt() == logId
                    : log.get("ContantType").getAsInt() == request.intParam("ContantType") && log.get("ContantId").getAsInt() == request.intParam("ContantId");
            if (!match || log.get("PersonId").getAsInt() != personId)
                continue;
            // Every matching entry is marked read, including entries after the first and entries
            // whose content is missing.
            log.addProperty("eReadStatus", 1);
            // The answer holds at most one row, taken from the first match whose content can be
            // rebuilt.
            if (list.size() == 0) {
                JsonObject content = content(log);
                // A match whose content cannot be rebuilt is skipped, which lets a later matching
                // entry supply the row.
                if (content == null)
                    continue;
                JsonObject row = new JsonObject();
                row.add("NotificationLogId", log.get("NotificationLogId"));
                row.add("ContantType", log.get("ContantType"));
                row.add("ContantId", log.get("ContantId"));
                // NotificationObject holds the content as a JSON string, not as a nested object.
                row.addProperty("NotificationObject", AppServer.GSON.toJson(content));
                list.add(row);
            }
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstNotificationLogAPI", list);
        return answer;
    }

    /** What a notification is about, in the shape DetailAllActivity decodes for its content type. */
    private JsonObject content(JsonObject log) {
        int id = log.get("ContantId").getAsInt();
        // Types 1, 9, 12 and 13 are rebuilt from the log entry itself. Other known types are
        // looked up by ContantId, and an unknown type gives null, which notification skips.
        switch (log.get("ContantType").getAsInt()) {
            case 1: case 9: case 12: case 13:
                JsonObject custom = new JsonObject();
                custom.add("Title", log.get("NotificationHeader"));
                custom.addProperty("SubTitle", "");
                custom.addProperty("DetailDateTimeStr", entryTime(log));
                custom.addProperty("PersonName", AppServer.fullName(server.personById(log.get("SenderPersonId").getAsInt())));
                custom.add("Description", log.get("NotificationText"));
                return custom;
            case 2:
                return AppServer.find(server.guest.achievements(), "InstituteAchievementId", id);
            case 3: case 10:
                JsonObject homework = AppServer.find(server.db.getAsJsonArray("homework"), "AssignmentID", id);
                // The homework row is built for the person who received the notification, not for
                // the sender.
                return homework == null ? null : server.student.homeworkRow(homework, log.get("PersonId").getAsInt());
            case 4:
                JsonObject material = AppServer.find(server.db.getAsJsonArray("materials"), "AssignmentID", id);
                return material == null ? null : server.student.materialRow(material);
            case 5:
                return AppServer.find(server.guest.downloads(), "AssignmentID", id);
            case 6:
                return AppServer.find(server.guest.news(), "NewsId", id);
            case 16:
                JsonObject received = AppServer.find(server.db.getAsJsonArray("queries"), "PersonQueryId", id);
                return received == null ? null : server.query.receivedRow(received);
            case 17:
                JsonObject sent = AppServer.find(server.db.getAsJsonArray("queries"), "PersonQueryId", id);
                return sent == null ? null : server.query.sentRow(sent);
            case 18: case 19:
                JsonObject notice = AppServer.find(server.db.getAsJsonArray("notices"), "NoticeId", id);
                return notice == null ? null : NoticeApi.row(notice);
            default:
                return null;
        }
    }

    /**
     * Formats the entry's own EntryTime field.
     */
    static String entryTime(JsonObject log) {
        return entryTime(log, "EntryTime");
    }

    /** "2026-12-16 09:15" as "16 Dec 2026 09:15 AM". */
    static String entryTime(JsonObject item, String key) {
        try {
            // Parses the 24-hour stored form and then prints it on a 12-hour clock, so "2026-12-16
            // 18:40" becomes "16 Dec 2026 06:40 PM".
            return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(AppServer.str(item, key)));
        } catch (ParseException e) {
            // Text that does not parse is returned unchanged rather than dropped.
            return AppServer.str(item, key);
        }
    }
}
