/*
 * Part of the stand-in for the institute's server: queries that students and staff send to staff,
 * the replies, and the notifications both bring.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class QueryApi {
    static final int NEW_QUERY = 16, REPLY_QUERY = 17;
    private final AppServer server;

    private QueryApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        QueryApi api = new QueryApi(server);
        server.query = api;
        server.register(701, api::staffList);
        server.register(711, api::studentQuery);
        server.register(723, r -> r.method.equals("POST") ? api.staffQuery(r) : api.received(r));
        server.register(741, api::reply);
        server.register(751, api::sent);
    }

    /** Whom a query can go to: the staff, less the caller. */
    private JsonObject staffList(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("persons")) {
            JsonObject p = e.getAsJsonObject();
            if (!server.isStudent(p) && !p.get("PersonId").equals(person.get("PersonId"))) {
                JsonObject row = new JsonObject();
                row.add("PersonId", p.get("PersonId"));
                row.addProperty("FullName", AppServer.fullName(p));
                list.add(row);
            }
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstStaffDetailAPI", list);
        return answer;
    }

    private JsonObject studentQuery(AppServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        return add(request, body.get("StaffPersonId").getAsInt(), AppServer.str(body, "ComplainHeader"), AppServer.str(body, "ComplainMessage"));
    }

    private JsonObject staffQuery(AppServer.Request request) {
        JsonObject body = request.json().getAsJsonObject();
        return add(request, body.get("ReceiverPersonId").getAsInt(), AppServer.str(body, "QueryHeader"), AppServer.str(body, "QueryMessage"));
    }

    /** Keeps a query from the caller to a staff member, who is notified of it. */
    private JsonObject add(AppServer.Request request, int receiverId, String header, String message) {
        JsonObject sender = server.person(request);
        JsonObject receiver = server.personById(receiverId);
        if (sender == null || receiver == null || server.isStudent(receiver) || header.isEmpty())
            return AppServer.answer("", "Unable to send the query");
        JsonObject query = new JsonObject();
        int id = server.nextId("queries", "PersonQueryId");
        query.addProperty("PersonQueryId", id);
        query.add("SenderId", sender.get("PersonId"));
        query.addProperty("ReceiverId", receiverId);
        query.addProperty("QueryHeader", header);
        query.addProperty("QueryMessage", message);
        query.addProperty("QueryDate", now());
        query.addProperty("QueryReply", "");
        query.addProperty("ReplyDate", "");
        server.db.getAsJsonArray("queries").add(query);
        server.notify(receiverId, NEW_QUERY, id, sender.get("PersonId").getAsInt(), header, "New query from " + AppServer.fullName(sender));
        return AppServer.answer(AppServer.SUCCESS, "Query Sent Successfully");
    }

    /** The reply to a query that the caller received; its sender is notified. */
    private JsonObject reply(AppServer.Request request) {
        JsonObject person = server.person(request);
        JsonObject body = request.json().getAsJsonObject();
        JsonObject query = AppServer.find(server.db.getAsJsonArray("queries"), "PersonQueryId", body.get("PersonQueryId").getAsInt());
        if (person == null || query == null || !query.get("ReceiverId").equals(person.get("PersonId")))
            return AppServer.answer("", "Unable to reply");
        query.addProperty("QueryReply", AppServer.str(body, "QueryReply"));
        query.addProperty("ReplyDate", now());
        server.notify(query.get("SenderId").getAsInt(), REPLY_QUERY, query.get("PersonQueryId").getAsInt(), person.get("PersonId").getAsInt(),
                AppServer.str(query, "QueryHeader"), "Reply from " + AppServer.fullName(person));
        return AppServer.answer(AppServer.SUCCESS, "Reply Sent Successfully");
    }

    /** Queries the caller received, newest first. */
    private JsonObject received(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonArray list = new JsonArray();
        for (JsonObject q : queries("ReceiverId", person))
            list.add(receivedRow(q));
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstPersonQueryAPI", list);
        return answer;
    }

    /** Queries the caller sent, newest first, with their replies. */
    private JsonObject sent(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonArray list = new JsonArray();
        for (JsonObject q : queries("SenderId", person))
            list.add(sentRow(q));
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstPersonOwnQueryAPI", list);
        return answer;
    }

    private List<JsonObject> queries(String key, JsonObject person) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("queries"))
            if (e.getAsJsonObject().get(key).equals(person.get("PersonId")))
                list.add(e.getAsJsonObject());
        list.sort((a, b) -> AppServer.str(b, "QueryDate").compareTo(AppServer.str(a, "QueryDate")));
        return list;
    }

    /** A query as its receiver sees it: the sender, with the class of a student or the designation of staff. */
    JsonObject receivedRow(JsonObject q) {
        JsonObject sender = server.personById(q.get("SenderId").getAsInt());
        boolean staff = !server.isStudent(sender);
        JsonObject row = common(q);
        row.add("ReceiverPersonId", q.get("ReceiverId"));
        row.addProperty("SenderName", AppServer.fullName(sender));
        row.addProperty("MobileNo", AppServer.str(sender, "Mobile1"));
        row.addProperty("IsStaff", staff);
        row.addProperty("DesignationName", staff ? AppServer.str(sender, "DesignationName") : "");
        String[] cls = server.className(server.classOf(sender)[2]).split(" - ");
        row.addProperty("BranchName", "");
        row.addProperty("StandardName", staff ? "" : cls[0]);
        row.addProperty("DivisionName", staff || cls.length < 2 ? "" : cls[1]);
        row.addProperty("QueryDate", AppServer.str(q, "QueryDate"));
        row.addProperty("HasFile", false);
        return row;
    }

    /** A query as its sender sees it: the receiver and the reply. */
    JsonObject sentRow(JsonObject q) {
        JsonObject receiver = server.personById(q.get("ReceiverId").getAsInt());
        JsonObject row = common(q);
        row.addProperty("ReceiverName", AppServer.fullName(receiver));
        row.addProperty("DesignationName", AppServer.str(receiver, "DesignationName"));
        return row;
    }

    private static JsonObject common(JsonObject q) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"PersonQueryId", "QueryHeader", "QueryMessage", "QueryReply"})
            row.add(k, q.get(k));
        row.addProperty("StrQueryDate", AccountApi.entryTime(q, "QueryDate"));
        row.addProperty("StrReplyDate", AppServer.str(q, "ReplyDate").isEmpty() ? "" : AccountApi.entryTime(q, "ReplyDate"));
        row.addProperty("ImagePathThumb", "");
        row.addProperty("ImagePath", "");
        return row;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date());
    }
}
