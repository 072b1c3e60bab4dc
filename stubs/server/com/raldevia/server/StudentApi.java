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
    static final String[] MARKS = {"", "Present", "Absent", "Leave", "Holiday", "", "LateEntry", "EarlyExit"};
    private final AppServer server;

    private StudentApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        StudentApi api = new StudentApi(server);
        server.student = api;
        server.register(12, api::assignments);
        server.register(111, api::attendance);
        server.register(1501, r -> api.timetable(r, false));
        server.register(1502, r -> api.timetable(r, true));
        server.register(1301, api::busLocation);
        server.register(1401, api::hostel);
        server.register(1601, api::syllabus);
        server.register(1701, api::academicCalendar);
        server.register(20, api::fees);
    }

    /** The caller's bus where it last reported; each report moves it one stop on along its route. */
    private JsonObject busLocation(AppServer.Request request) {
        JsonObject person = server.person(request);
        JsonArray list = new JsonArray();
        JsonObject bus = person == null || !person.has("BusId") ? null
                : AppServer.find(server.db.getAsJsonArray("buses"), "BusId", person.get("BusId").getAsInt());
        if (bus != null) {
            JsonArray route = bus.getAsJsonArray("route");
            int position = bus.get("Position").getAsInt();
            JsonObject stop = route.get(position % route.size()).getAsJsonObject();
            bus.addProperty("Position", position + 1);
            JsonObject row = new JsonObject();
            row.addProperty("Latitude", stop.get("Latitude").getAsString());
            row.addProperty("Longitude", stop.get("Longitude").getAsString());
            row.add("DisplayData1", bus.get("Name"));
            row.addProperty("DisplayData2", "Near " + AppServer.str(stop, "Place") + "<br />Speed " + bus.get("Speed").getAsInt() + " km/h");
            row.addProperty("GPSTime", new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.US).format(new java.util.Date()));
            row.addProperty("MarkerPath", "");
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstGPSLocationAPI", list);
        return answer;
    }

    /** A student's hostel account, oldest first, with the balance after each entry. */
    private JsonObject hostel(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("hostel"))
            if (e.getAsJsonObject().get("PersonId").equals(person.get("PersonId")))
                entries.add(e.getAsJsonObject());
        entries.sort((a, b) -> AppServer.str(a, "Date").compareTo(AppServer.str(b, "Date")));
        JsonArray list = new JsonArray();
        float balance = 0;
        for (JsonObject t : entries) {
            JsonObject row = new JsonObject();
            row.addProperty("OpeningBalance", balance);
            balance += t.get("Credit").getAsFloat() - t.get("Debit").getAsFloat();
            for (String k : new String[]{"StudentTransactionId", "TransactionType", "TransactionDetail", "Credit", "Debit"})
                row.add(k, t.get(k));
            row.addProperty("StrTransactionDate", GuestApi.displayDate(AppServer.str(t, "Date")));
            row.addProperty("RemainingBalance", balance);
            row.addProperty("CurrentBalance", balance);
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstStudentTransactionAPI", list);
        return answer;
    }

    /** The syllabus of the student's standard. */
    private JsonObject syllabus(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        int standard = server.classOf(person)[1];
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("syllabus")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("StandardID").getAsInt() != standard)
                continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"SyllabusId", "Subject", "Title", "Semester", "Note"})
                row.add(k, s.get(k));
            row.addProperty("Standard", String.valueOf(standard));
            filesOf(s, row, "PhotoPath", "FilePath");
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstSyllabusAPI", list);
        return answer;
    }

    /** The academic calendar for the student's standard and for all. */
    private JsonObject academicCalendar(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        int standard = server.classOf(person)[1];
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("academicCalendar")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("StandardID").getAsInt() != 0 && c.get("StandardID").getAsInt() != standard)
                continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"AcademicCalendarId", "Title", "Note"})
                row.add(k, c.get(k));
            row.addProperty("StrCalendarDate", GuestApi.displayDate(AppServer.str(c, "Date")));
            filesOf(c, row, "PhotoPath", "FilePath");
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstAcademicCalendarAPI", list);
        return answer;
    }

    private static void filesOf(JsonObject item, JsonObject row, String imageKey, String fileKey) {
        String image = AppServer.str(item, "image"), file = AppServer.str(item, "file");
        row.addProperty(imageKey, image.isEmpty() ? "" : AppServer.file(image));
        row.addProperty(fileKey, file.isEmpty() ? "" : AppServer.file(file));
    }

    /** A student's fee instalments with what each fee came to and what is paid of it. */
    private JsonObject fees(AppServer.Request request) {
        JsonObject person = server.personById(request.intParam("PersonId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("fees")) {
            JsonObject account = e.getAsJsonObject();
            if (person == null || !account.get("PersonId").equals(person.get("PersonId")))
                continue;
            JsonArray installments = new JsonArray();
            double total = 0, paid = 0;
            for (JsonElement i : account.getAsJsonArray("installments")) {
                JsonObject inst = i.getAsJsonObject();
                JsonArray items = new JsonArray();
                double instTotal = 0, instPaid = 0;
                for (JsonElement it : inst.getAsJsonArray("items")) {
                    JsonObject item = it.getAsJsonObject();
                    double amount = item.get("Amount").getAsDouble(), itemPaid = item.get("Paid").getAsDouble();
                    JsonObject row = new JsonObject();
                    row.add("FeeType", item.get("FeeType"));
                    row.addProperty("Amount", amount);
                    row.addProperty("TotalPaidFee", itemPaid);
                    row.addProperty("TotalRemainingFee", (int) (amount - itemPaid));
                    items.add(row);
                    instTotal += amount;
                    instPaid += itemPaid;
                }
                JsonObject row = new JsonObject();
                row.add("FeeInstallmentId", inst.get("FeeInstallmentId"));
                row.add("InstallmentNumber", inst.get("InstallmentNumber"));
                row.addProperty("StartingDateStr", GuestApi.displayDate(AppServer.str(inst, "Start")));
                row.addProperty("LastDateStr", GuestApi.displayDate(AppServer.str(inst, "Last")));
                row.addProperty("TotalFee", instTotal);
                row.addProperty("TotalPaidFee", instPaid);
                row.addProperty("TotalRemainingFee", instTotal - instPaid);
                row.add("lstFeeInstallmentDetailAPI", items);
                installments.add(row);
                total += instTotal;
                paid += instPaid;
            }
            JsonObject detail = new JsonObject();
            detail.add("IsViewFeeDetail", account.get("IsViewFeeDetail"));
            detail.addProperty("TotalFee", (int) total);
            detail.addProperty("TotalPaidFee", (int) paid);
            detail.addProperty("TotalRemainingFee", (int) (total - paid));
            detail.add("lstFeeInstallmentAPI", installments);
            list.add(detail);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstFeeDetailAPI", list);
        return answer;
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
        if (student != null && request.param("type").equals("1"))
            for (JsonObject material : materialsOf(student))
                list.add(materialRow(material));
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

    /** The materials meant for the student's class, newest first. */
    List<JsonObject> materialsOf(JsonObject student) {
        int[] cls = server.classOf(student);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("materials")) {
            JsonObject m = e.getAsJsonObject();
            List<String> divisions = java.util.Arrays.asList(AppServer.str(m, "DivisionIds").split(","));
            if ((m.get("BranchID").getAsInt() == 0 || m.get("BranchID").getAsInt() == cls[0])
                    && (m.get("StandardID").getAsInt() == 0 || m.get("StandardID").getAsInt() == cls[1])
                    && (divisions.contains("0") || divisions.contains(String.valueOf(cls[2]))))
                list.add(m);
        }
        list.sort((a, b) -> AppServer.str(b, "CreateDate").compareTo(AppServer.str(a, "CreateDate")));
        return list;
    }

    /** A material as a student's list shows it. */
    JsonObject materialRow(JsonObject material) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"AssignmentID", "AssignmentName", "Description"})
            row.add(k, material.get(k));
        row.addProperty("PersonName", AppServer.fullName(server.personById(material.get("CreatedBy").getAsInt())));
        row.addProperty("UploadDateStr", GuestApi.displayDate(AppServer.str(material, "CreateDate")));
        row.addProperty("UploadDateTime", GuestApi.displayDate(AppServer.str(material, "CreateDate")));
        filesOf(material, row, "AssignmentImagePath", "FilePath");
        row.add("AssignmentImagePathThumb", row.get("AssignmentImagePath"));
        return row;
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
