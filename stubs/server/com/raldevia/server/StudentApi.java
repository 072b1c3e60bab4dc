/*
 * Part of the stand-in for the institute's server: what a student reads of the class (attendance,
 * homework, timetable), and the timetable of a staff member.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class StudentApi {
    private static final String[] DAY_NAMES = {"", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final String[] MARKS = {"", "Present", "Absent", "Leave", "Holiday", "", "LateEntry", "EarlyExit"};
    private final AppServer server;

    private StudentApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        StudentApi api = new StudentApi(server);
        server.register(12, api::assignments);
        server.register(111, api::attendance);
        server.register(1501, r -> api.timetable(r, false));
        server.register(1502, r -> api.timetable(r, true));
    }

    /** Api 12: the institute's downloads, or a student's homework (type 3) or material (type 1). */
    private JsonObject assignments(AppServer.Request request) {
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        if (request.param("type").isEmpty()) {
            answer.add("lstAssignmentAPI", server.guest.downloads());
            return answer;
        }
        JsonObject student = server.personById(request.intParam("PersonId"));
        JsonArray list = new JsonArray();
        if (student != null && request.param("type").equals("3"))
            for (JsonObject homework : homeworkOf(student))
                list.add(homeworkRow(homework, student.get("PersonId").getAsInt()));
        answer.add("lstAssignmentAPI", list);
        return answer;
    }

    /** The homework of the student's division, newest first. */
    private List<JsonObject> homeworkOf(JsonObject student) {
        int[] cls = server.classOf(student);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("homework"))
            if (e.getAsJsonObject().get("DivisionID").getAsInt() == cls[2])
                list.add(e.getAsJsonObject());
        list.sort((a, b) -> AppServer.str(b, "UploadDate").compareTo(AppServer.str(a, "UploadDate")));
        return list;
    }

    /** A homework as a student sees it, with that student's check: completed 1, uncompleted 2, unchecked 0. */
    JsonObject homeworkRow(JsonObject homework, int studentId) {
        JsonObject row = new JsonObject();
        row.add("AssignmentID", homework.get("AssignmentID"));
        row.add("AssignmentName", homework.get("AssignmentName"));
        row.add("Description", homework.get("Description"));
        row.addProperty("SubjectName", server.subjectName(homework.get("SubjectId").getAsInt()));
        row.addProperty("PersonName", AppServer.fullName(server.personById(homework.get("CreatedBy").getAsInt())));
        String uploaded = GuestApi.displayDate(AppServer.str(homework, "UploadDate"));
        row.addProperty("UploadDateStr", uploaded);
        row.addProperty("UploadDateTime", uploaded);
        String image = AppServer.str(homework, "image"), file = AppServer.str(homework, "file");
        row.addProperty("AssignmentImagePath", image.isEmpty() ? "" : AppServer.file(image));
        row.addProperty("AssignmentImagePathThumb", image.isEmpty() ? "" : AppServer.file(image));
        row.addProperty("FilePath", file.isEmpty() ? "" : AppServer.file(file));
        int status = 0, rating = 0;
        for (JsonElement e : server.db.getAsJsonArray("homeworkChecks")) {
            JsonObject check = e.getAsJsonObject();
            if (check.get("AssignmentID").equals(homework.get("AssignmentID")) && check.get("StudentId").getAsInt() == studentId
                    && check.get("Checked").getAsBoolean()) {
                status = check.get("eComplitionStatus").getAsInt() == 2 ? 1 : 2;
                rating = check.get("Rating").getAsInt();
            }
        }
        row.addProperty("eCompletionStatus", status);
        row.addProperty("Rating", rating);
        return row;
    }

    /** A student's attendance between two dates: each day's mark, the holidays, and the totals. */
    private JsonObject attendance(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        String from = AppServer.isoDate(request.param("FromDate"), "dd-MM-yyyy"), to = AppServer.isoDate(request.param("ToDate"), "dd-MM-yyyy");
        int batch = request.intParam("BatchNo");
        TreeMap<String, JsonObject> days = new TreeMap<>();
        for (JsonElement e : server.db.getAsJsonArray("attendance")) {
            JsonObject a = e.getAsJsonObject();
            String date = AppServer.dateOf(a);
            if (a.get("PersonId").equals(person.get("PersonId")) && (batch == 0 || a.get("BatchNo").getAsInt() == batch)
                    && from.compareTo(date) <= 0 && date.compareTo(to) <= 0)
                days.put(date, day(date, a.get("Mark").getAsInt(), MARKS[a.get("Mark").getAsInt()]));
        }
        for (JsonElement e : server.db.getAsJsonArray("holidays")) {
            String date = AppServer.dateOf(e.getAsJsonObject());
            if (from.compareTo(date) <= 0 && date.compareTo(to) <= 0)
                days.put(date, day(date, 4, AppServer.str(e.getAsJsonObject(), "Name")));
        }
        int[] totals = new int[8];
        JsonArray details = new JsonArray();
        for (JsonObject d : days.values()) {
            totals[d.get("AttendanceMark").getAsInt()]++;
            details.add(d);
        }
        JsonObject month = new JsonObject();
        month.add("PersonId", person.get("PersonId"));
        month.addProperty("TotalPresent", totals[1] + totals[6] + totals[7]);
        month.addProperty("TotalAbsent", totals[2]);
        month.addProperty("TotalLeave", totals[3]);
        month.addProperty("TotalHoliday", totals[4]);
        month.addProperty("TotalDay", days.size());
        month.add("lstAttendanceDetailAPI", details);
        JsonArray batches = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("BatchNo", 1);
        batches.add(one);
        month.add("lstBatchDetailAPI", batches);
        JsonArray list = new JsonArray();
        list.add(month);
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstAttendanceAPI", list);
        return answer;
    }

    private static JsonObject day(String isoDate, int mark, String fullMark) {
        JsonObject d = new JsonObject();
        d.addProperty("AttendanceDateStr", AppServer.format(isoDate, "MM/dd/yyyy"));
        d.addProperty("AttendanceMark", mark);
        d.addProperty("FullMark", fullMark);
        d.addProperty("BatchNo", 1);
        return d;
    }

    /** The week's periods, by day: a student's division's (with teacher) or a staff member's (with class). */
    private JsonObject timetable(AppServer.Request request, boolean student) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        int division = server.classOf(person)[2];
        List<JsonObject> periods = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("periods")) {
            JsonObject p = e.getAsJsonObject();
            if (student ? p.get("DivisionID").getAsInt() == division : p.get("TeacherId").equals(person.get("PersonId")))
                periods.add(p);
        }
        periods.sort((a, b) -> a.get("DayOfWeek").getAsInt() != b.get("DayOfWeek").getAsInt()
                ? a.get("DayOfWeek").getAsInt() - b.get("DayOfWeek").getAsInt()
                : AppServer.str(a, "Start").compareTo(AppServer.str(b, "Start")));
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject p : periods) {
            if (day == null || day.get("DayOfWeek").getAsInt() != p.get("DayOfWeek").getAsInt()) {
                day = new JsonObject();
                day.add("DayOfWeek", p.get("DayOfWeek"));
                day.addProperty("DayName", DAY_NAMES[p.get("DayOfWeek").getAsInt()]);
                day.add(student ? "lstStudentTimePeriodAPI" : "lstStaffTimePeriodAPI", new JsonArray());
                days.add(day);
            }
            JsonObject teacher = server.personById(p.get("TeacherId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("StrStartTime", p.get("Start"));
            row.add("StrEndTime", p.get("End"));
            row.add("PeriodType", p.get("PeriodType"));
            row.addProperty("Subject", server.subjectName(p.get("SubjectId").getAsInt()));
            row.addProperty("TeacherName", AppServer.fullName(teacher).trim());
            row.addProperty("StaffPhoto", teacher == null ? "" : AppServer.str(teacher, "PerosnImagePathThumb"));
            row.addProperty("Class", server.className(p.get("DivisionID").getAsInt()));
            day.getAsJsonArray(student ? "lstStudentTimePeriodAPI" : "lstStaffTimePeriodAPI").add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstTimeTableDayOfWeekAPI", days);
        return answer;
    }
}
