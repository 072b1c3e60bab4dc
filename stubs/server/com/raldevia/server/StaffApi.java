/*
 * Part of the stand-in for the institute's server: a staff member's attendance marking, own
 * attendance, daily report, and the dashboard of the day with its attendance breakdowns.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class StaffApi {
    private final AppServer server;

    private StaffApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        StaffApi api = new StaffApi(server);
        server.staff = api;
        server.register(103, api::classes);
        server.register(1141, api::classes);
        server.register(104, api::students);
        server.register(105, api::saveAttendance);
        server.register(121, api::myAttendance);
        server.register(1201, api::dashboard);
        server.register(1221, api::studentBreakdown);
        server.register(1231, api::staffBreakdown);
        server.register(1131, api::viewStudents);
        server.register(1132, api::viewStudent);
        server.register(801, api::dailyReport);
        server.register(811, api::saveDailyReport);
    }

    /** The divisions a staff member teaches. */
    Set<Integer> divisionsOf(JsonObject staff) {
        Set<Integer> divisions = new LinkedHashSet<>();
        for (JsonElement e : server.db.getAsJsonArray("teaching"))
            if (e.getAsJsonObject().get("PersonId").equals(staff.get("PersonId")))
                divisions.add(e.getAsJsonObject().get("DivisionID").getAsInt());
        return divisions;
    }

    /** The branch, standard and division tree of the classes the caller teaches (api 103, 1141). */
    private JsonObject classes(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        Set<Integer> mine = divisionsOf(person);
        JsonArray branches = new JsonArray();
        for (JsonElement b : server.db.getAsJsonArray("classes")) {
            JsonArray standards = new JsonArray();
            for (JsonElement st : b.getAsJsonObject().getAsJsonArray("standards")) {
                JsonArray divisions = new JsonArray();
                for (JsonElement d : st.getAsJsonObject().getAsJsonArray("divisions")) {
                    if (!mine.contains(d.getAsJsonObject().get("DivisionID").getAsInt()))
                        continue;
                    JsonObject division = d.getAsJsonObject().deepCopy();
                    division.add("lstBatchDetailAPI", batches());
                    divisions.add(division);
                }
                if (divisions.size() == 0)
                    continue;
                JsonObject standard = new JsonObject();
                standard.add("StandardId", st.getAsJsonObject().get("StandardId"));
                standard.add("StandardName", st.getAsJsonObject().get("StandardName"));
                standard.add("lstDivisionDetailAPI", divisions);
                standards.add(standard);
            }
            if (standards.size() == 0)
                continue;
            JsonObject branch = new JsonObject();
            branch.add("BranchID", b.getAsJsonObject().get("BranchID"));
            branch.add("BranchName", b.getAsJsonObject().get("BranchName"));
            branch.add("lstStandardDetailAPI", standards);
            branches.add(branch);
        }
        JsonObject school = new JsonObject();
        school.addProperty("SchoolId", 1);
        school.add("SchoolName", server.db.getAsJsonObject("institute").get("InstituteName"));
        school.add("lstBranchDetailAPI", branches);
        JsonArray schools = new JsonArray();
        schools.add(school);
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstSchoolDetailAPI", schools);
        return answer;
    }

    static JsonArray batches() {
        JsonArray batches = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("BatchNo", 1);
        batches.add(one);
        return batches;
    }

    /** The students of a division, by roll number. */
    List<JsonObject> studentsOf(int division) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("persons"))
            if (server.isStudent(e.getAsJsonObject()) && e.getAsJsonObject().get("DivisionID").getAsInt() == division)
                students.add(e.getAsJsonObject());
        students.sort((a, b) -> a.get("RollNo").getAsInt() - b.get("RollNo").getAsInt());
        return students;
    }

    /** A student's mark on a date in a batch, 0 when none. */
    private int mark(JsonObject student, String date, int batch) {
        for (JsonElement e : server.db.getAsJsonArray("attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("PersonId").equals(student.get("PersonId")) && AppServer.dateOf(a).equals(date) && a.get("BatchNo").getAsInt() == batch)
                return a.get("Mark").getAsInt();
        }
        return 0;
    }

    /** A division's students with their marks for a date, for the caller to mark. */
    private JsonObject students(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        int division = request.intParam("DivisionId");
        String date = AppServer.isoDate(request.param("Date"), "dd-MM-yyyy");
        int batch = Math.max(1, request.intParam("BatchNo"));
        JsonArray users = new JsonArray();
        if (divisionsOf(person).contains(division))
            for (JsonObject s : studentsOf(division)) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"PersonId", "FirstName", "LastName", "FatherName", "RollNo"})
                    row.add(k, s.get(k));
                row.addProperty("AttendanceMark", mark(s, date, batch));
                users.add(row);
            }
        JsonObject detail = new JsonObject();
        detail.addProperty("Class", users.size() == 0 ? "" : server.className(division));
        detail.add("lstUserDetailAPI", users);
        JsonArray list = new JsonArray();
        list.add(detail);
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstStudentDetailAPI", list);
        return answer;
    }

    /** Keeps each mark sent, in place of one the student had on that date and batch. */
    private JsonObject saveAttendance(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        int batch = Math.max(1, request.intParam("BatchNo"));
        JsonArray attendance = server.db.getAsJsonArray("attendance");
        for (JsonElement e : request.json().getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            String date = AppServer.isoDate(AppServer.str(sent, "AttendanceDate"), "dd-MM-yyyy");
            for (int i = attendance.size() - 1; i >= 0; i--) {
                JsonObject a = attendance.get(i).getAsJsonObject();
                if (a.get("PersonId").equals(sent.get("PersonId")) && AppServer.dateOf(a).equals(date) && a.get("BatchNo").getAsInt() == batch)
                    attendance.remove(i);
            }
            JsonObject a = new JsonObject();
            a.add("PersonId", sent.get("PersonId"));
            a.addProperty("Date", date);
            a.addProperty("BatchNo", batch);
            a.add("Mark", sent.get("AttendanceMark"));
            attendance.add(a);
        }
        return AppServer.answer(AppServer.SUCCESS, "Attendance Submitted Successfully");
    }

    /** The caller's own attendance between two dates ("dd/MM/yyyy"), with the holidays. */
    private JsonObject myAttendance(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        String from = AppServer.isoDate(request.param("FromDate"), "dd/MM/yyyy"), to = AppServer.isoDate(request.param("ToDate"), "dd/MM/yyyy");
        int[] totals = new int[8];
        JsonArray details = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("staffAttendance")) {
            JsonObject a = e.getAsJsonObject();
            String date = AppServer.dateOf(a);
            if (!a.get("PersonId").equals(person.get("PersonId")) || from.compareTo(date) > 0 || date.compareTo(to) > 0)
                continue;
            totals[a.get("Mark").getAsInt()]++;
            details.add(day(date, a.get("Mark").getAsInt(), StudentApi.MARKS[a.get("Mark").getAsInt()], AppServer.str(a, "Note")));
        }
        for (JsonElement e : server.db.getAsJsonArray("holidays")) {
            String date = AppServer.dateOf(e.getAsJsonObject());
            if (from.compareTo(date) <= 0 && date.compareTo(to) <= 0) {
                totals[4]++;
                details.add(day(date, 4, AppServer.str(e.getAsJsonObject(), "Name"), ""));
            }
        }
        JsonObject month = new JsonObject();
        month.add("PersonId", person.get("PersonId"));
        month.addProperty("TotalPresent", totals[1] + totals[6] + totals[7]);
        month.addProperty("TotalAbsent", totals[2]);
        month.addProperty("TotalLeave", totals[3]);
        month.addProperty("TotalHoliday", totals[4]);
        month.addProperty("TotalDay", details.size());
        month.add("lstStaffAttendanceDetailAPI", details);
        month.add("lstBatchDetailAPI", batches());
        JsonArray list = new JsonArray();
        list.add(month);
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstStaffAttendanceAPI", list);
        return answer;
    }

    private static JsonObject day(String isoDate, int mark, String fullMark, String note) {
        JsonObject d = new JsonObject();
        d.addProperty("ActualDate", AppServer.format(isoDate, "dd MMM yyyy"));
        d.addProperty("AttendanceMark", mark);
        d.addProperty("FullMark", fullMark);
        d.addProperty("AttendanceNote", note);
        d.addProperty("BatchNo", 1);
        return d;
    }

    /** Present, absent and not yet marked among persons on a date: [present, absent, pending]. */
    private int[] count(List<JsonObject> persons, String date, boolean staff) {
        int[] c = new int[3];
        for (JsonObject p : persons) {
            int m = 0;
            if (staff) {
                for (JsonElement e : server.db.getAsJsonArray("staffAttendance"))
                    if (e.getAsJsonObject().get("PersonId").equals(p.get("PersonId")) && AppServer.dateOf(e.getAsJsonObject()).equals(date))
                        m = e.getAsJsonObject().get("Mark").getAsInt();
            } else {
                m = mark(p, date, 1);
            }
            c[m == 0 ? 2 : m == 1 || m == 6 || m == 7 ? 0 : 1]++;
        }
        return c;
    }

    private List<JsonObject> staff() {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray("persons"))
            if (!server.isStudent(e.getAsJsonObject()))
                staff.add(e.getAsJsonObject());
        return staff;
    }

    private static JsonObject totals(JsonObject row, int[] c) {
        row.addProperty("TotalPresent", c[0]);
        row.addProperty("TotalAbsent", c[1]);
        row.addProperty("TotalPending", c[2]);
        row.addProperty("Total", c[0] + c[1] + c[2]);
        return row;
    }

    /** The day's fees, attendance and homework, as the caller may see them ("d-M-yyyy"). */
    private JsonObject dashboard(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null || !person.has("dashboard"))
            return AppServer.refused();
        String date = AppServer.isoDate(request.param("Date"), "d-M-yyyy");
        JsonObject day = person.getAsJsonObject("dashboard").deepCopy();
        day.addProperty("IsShowHostelTransaction", false);
        int receipts = 0, cash = 0, cheque = 0;
        for (JsonElement e : server.db.getAsJsonArray("feeReceipts")) {
            JsonObject r = e.getAsJsonObject();
            if (!AppServer.dateOf(r).equals(date))
                continue;
            receipts++;
            if (AppServer.str(r, "Mode").equals("Cash"))
                cash += r.get("Amount").getAsInt();
            else
                cheque += r.get("Amount").getAsInt();
        }
        JsonObject fees = new JsonObject();
        fees.addProperty("TotalReceipt", receipts);
        fees.addProperty("TotalCashAmount", cash);
        fees.addProperty("TotalChequeAmount", cheque);
        fees.addProperty("TotalAmount", cash + cheque);
        day.add("objDashboardFeeCollectionAPI", fees);
        JsonObject staff = totals(new JsonObject(), count(staff(), date, true));
        staff.addProperty("BatchNo", 1);
        JsonArray staffList = new JsonArray();
        staffList.add(staff);
        day.add("lstDashboardStaffAttendanceAPI", staffList);
        JsonObject students = totals(new JsonObject(), count(server.students(), date, false));
        students.addProperty("BatchNo", 1);
        JsonArray studentList = new JsonArray();
        studentList.add(students);
        day.add("lstDashboardStudentAttendanceAPI", studentList);
        int assigned = 0, checked = 0;
        for (JsonElement e : server.db.getAsJsonArray("homework"))
            if (AppServer.str(e.getAsJsonObject(), "UploadDate").equals(date))
                assigned++;
        for (JsonElement e : server.db.getAsJsonArray("homeworkChecks"))
            if (AppServer.str(e.getAsJsonObject(), "CheckDate").equals(date))
                checked++;
        JsonObject homework = new JsonObject();
        homework.addProperty("TotalAssign", String.valueOf(assigned));
        homework.addProperty("TotalCheck", String.valueOf(checked));
        day.add("objDashboardHomeWorkAPI", homework);
        JsonArray list = new JsonArray();
        list.add(day);
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstDashboardAPI", list);
        return answer;
    }

    /** The day's student attendance by branch, standard and division. */
    private JsonObject studentBreakdown(AppServer.Request request) {
        if (server.person(request) == null)
            return AppServer.refused();
        String date = AppServer.isoDate(request.param("Date"), "d-M-yyyy");
        JsonArray branches = new JsonArray();
        for (JsonElement b : server.db.getAsJsonArray("classes")) {
            JsonArray standards = new JsonArray();
            List<JsonObject> inBranch = new ArrayList<>();
            for (JsonElement st : b.getAsJsonObject().getAsJsonArray("standards")) {
                JsonArray divisions = new JsonArray();
                List<JsonObject> inStandard = new ArrayList<>();
                for (JsonElement d : st.getAsJsonObject().getAsJsonArray("divisions")) {
                    List<JsonObject> students = studentsOf(d.getAsJsonObject().get("DivisionID").getAsInt());
                    JsonObject division = totals(new JsonObject(), count(students, date, false));
                    division.add("DivisionID", d.getAsJsonObject().get("DivisionID"));
                    division.add("DivisionName", d.getAsJsonObject().get("DivisionName"));
                    divisions.add(division);
                    inStandard.addAll(students);
                }
                JsonObject standard = totals(new JsonObject(), count(inStandard, date, false));
                standard.add("StandardId", st.getAsJsonObject().get("StandardId"));
                standard.add("StandardName", st.getAsJsonObject().get("StandardName"));
                standard.add("lstDashboardDivisionAPI", divisions);
                standards.add(standard);
                inBranch.addAll(inStandard);
            }
            JsonObject branch = totals(new JsonObject(), count(inBranch, date, false));
            branch.add("BranchID", b.getAsJsonObject().get("BranchID"));
            branch.add("BranchName", b.getAsJsonObject().get("BranchName"));
            branch.add("lstDashboardStandardAPI", standards);
            branches.add(branch);
        }
        JsonObject school = school(count(server.students(), date, false));
        school.add("lstDashboardBranchAPI", branches);
        return schools(school);
    }

    /** The day's staff attendance by shift. */
    private JsonObject staffBreakdown(AppServer.Request request) {
        if (server.person(request) == null)
            return AppServer.refused();
        String date = AppServer.isoDate(request.param("Date"), "d-M-yyyy");
        JsonArray shifts = new JsonArray();
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject s : staff())
            names.add(AppServer.str(s, "Shift"));
        int id = 0;
        for (String name : names) {
            List<JsonObject> inShift = new ArrayList<>();
            for (JsonObject s : staff())
                if (AppServer.str(s, "Shift").equals(name))
                    inShift.add(s);
            JsonObject shift = totals(new JsonObject(), count(inShift, date, true));
            shift.addProperty("ShiftId", ++id);
            shift.addProperty("ShiftName", name);
            shifts.add(shift);
        }
        JsonObject school = school(count(staff(), date, true));
        school.add("lstDashboardShiftAPI", shifts);
        return schools(school);
    }

    private JsonObject school(int[] c) {
        JsonObject school = totals(new JsonObject(), c);
        school.addProperty("SchoolId", 1);
        school.add("SchoolName", server.db.getAsJsonObject("institute").get("InstituteName"));
        school.add("lstDashboardBranchAPI", new JsonArray());
        school.add("lstDashboardShiftAPI", new JsonArray());
        return school;
    }

    private static JsonObject schools(JsonObject school) {
        JsonArray list = new JsonArray();
        list.add(school);
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstDashboardSchoolAPI", list);
        return answer;
    }

    /** The students of a division, or of all divisions of a standard or branch, whose name holds the search text. */
    private JsonObject viewStudents(AppServer.Request request) {
        if (server.person(request) == null)
            return AppServer.refused();
        int[] picked = {request.intParam("BranchId"), request.intParam("StandardId"), request.intParam("DivisionId")};
        String search = request.param("strSearch").trim().toLowerCase();
        JsonArray list = new JsonArray();
        for (JsonObject s : server.students()) {
            int[] cls = server.classOf(s);
            if (!AppServer.meantFor(picked, cls) || !AppServer.fullName(s).toLowerCase().contains(search))
                continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"PersonId", "FirstName", "LastName", "FatherName", "RollNo", "GRNumber", "FatherMobile", "Mobile1"})
                row.addProperty(k, AppServer.str(s, k));
            row.add("PersonId", s.get("PersonId"));
            row.add("RollNo", s.get("RollNo"));
            addClassNames(row, cls[2]);
            row.addProperty("Branch", "");
            row.addProperty("ExamSeatNo", "");
            row.addProperty("PhotoPath", AppServer.str(s, "PerosnImagePathThumb"));
            row.addProperty("ImagePathThumb", AppServer.str(s, "PerosnImagePathThumb"));
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstViewStudentListAPI", list);
        return answer;
    }

    private void addClassNames(JsonObject row, int divisionId) {
        String[] name = server.className(divisionId).split(" - ");
        row.addProperty("Standard", name[0]);
        row.addProperty("Division", name[1]);
    }

    /** One student's record. */
    private JsonObject viewStudent(AppServer.Request request) {
        JsonArray list = new JsonArray();
        JsonObject s = server.person(request) == null ? null : server.personById(request.intParam("StudentPersonId"));
        if (s != null && server.isStudent(s)) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"FirstName", "LastName", "FatherName", "Birthdate", "Address", "FatherMobile", "Mobile1", "Email",
                    "AadhaarCardNo", "BankName", "AccountNo", "IFSCCode", "GRNumber"})
                row.addProperty(k, AppServer.str(s, k));
            row.add("RollNo", s.get("RollNo"));
            addClassNames(row, server.classOf(s)[2]);
            row.addProperty("Gender", s.get("Gender").getAsInt() == 2 ? "Female" : "Male");
            row.addProperty("PhotoPath", AppServer.str(s, "PerosnImagePathThumb"));
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstViewSingleStudentDetailAPI", list);
        return answer;
    }

    /** The report's headings with what the caller wrote under each on a date ("d-M-yyyy"). */
    private JsonObject dailyReport(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        String date = AppServer.isoDate(request.param("Date"), "d-M-yyyy");
        JsonArray list = new JsonArray();
        for (JsonElement h : server.db.getAsJsonArray("reportHeadings")) {
            JsonObject row = h.getAsJsonObject().deepCopy();
            row.addProperty("ReportMessage", "");
            for (JsonElement e : server.db.getAsJsonArray("dailyReports")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("PersonId").equals(person.get("PersonId")) && AppServer.dateOf(r).equals(date)
                        && r.get("DailyReportMasterId").equals(row.get("DailyReportMasterId")))
                    row.add("ReportMessage", r.get("ReportMessage"));
            }
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstStaffDailyReportAPI", list);
        return answer;
    }

    /** Keeps each heading's text for the caller and the date, in place of what was there. */
    private JsonObject saveDailyReport(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        String date = AppServer.isoDate(request.param("Date"), "d-M-yyyy");
        JsonArray reports = server.db.getAsJsonArray("dailyReports");
        for (JsonElement e : request.json().getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            for (int i = reports.size() - 1; i >= 0; i--) {
                JsonObject r = reports.get(i).getAsJsonObject();
                if (r.get("PersonId").equals(person.get("PersonId")) && AppServer.dateOf(r).equals(date)
                        && r.get("DailyReportMasterId").equals(sent.get("DailyReportMasterId")))
                    reports.remove(i);
            }
            JsonObject r = new JsonObject();
            r.add("PersonId", person.get("PersonId"));
            r.addProperty("Date", date);
            r.add("DailyReportMasterId", sent.get("DailyReportMasterId"));
            r.add("ReportMessage", sent.get("ReportMessage"));
            reports.add(r);
        }
        return AppServer.answer(AppServer.SUCCESS, "Daily Report Saved Successfully");
    }
}
