/*
 * Part of the stand-in for the institute's server: the homework a staff member sets for a class, its
 * subjects, chapters and topics, and the checking of each student's work.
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

class HomeworkApi {
    static final int HOMEWORK = 3, HOMEWORK_CHECK = 10, PENDING = 1;
    private final AppServer server;

    private HomeworkApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        HomeworkApi api = new HomeworkApi(server);
        server.register(201, api::classTree);
        server.register(211, api::standard);
        server.register(221, api::chapters);
        server.register(231, api::save);
        server.register(241, api::list);
        server.register(251, api::students);
        server.register(261, api::check);
        server.register(271, api::detail);
        server.register(281, api::delete);
        server.register(301, api::materials);
        server.register(311, api::addMaterial);
    }

    /** The materials the caller added, newest first. */
    private JsonObject materials(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonArray list = new JsonArray();
        for (JsonObject m : server.createdBy("materials", "AssignmentID", person)) {
            JsonObject row = server.student.materialRow(m);
            String division = AppServer.str(m, "DivisionIds");
            row.addProperty("Class", division.equals("0") ? standardName(m.get("StandardID").getAsInt()) + " - All"
                    : server.className(Integer.parseInt(division.split(",")[0])));
            row.addProperty("BranchName", branchName(m.get("BranchID").getAsInt()));
            row.add("CreateDateStr", row.get("UploadDateStr"));
            row.add("MaterialImagePathThumb", row.get("AssignmentImagePathThumb"));
            row.add("MaterialImagePath", row.get("AssignmentImagePath"));
            row.addProperty("IsGroup", false);
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstMaterialAPI", list);
        return answer;
    }

    private String standardName(int standardId) {
        for (JsonElement b : server.db.getAsJsonArray("classes"))
            for (JsonElement st : b.getAsJsonObject().getAsJsonArray("standards"))
                if (st.getAsJsonObject().get("StandardId").getAsInt() == standardId)
                    return AppServer.str(st.getAsJsonObject(), "StandardName");
        return "All";
    }

    private String branchName(int branchId) {
        JsonObject branch = AppServer.find(server.db.getAsJsonArray("classes"), "BranchID", branchId);
        return branch == null ? "All" : AppServer.str(branch, "BranchName");
    }

    /** A material from the multipart "Assignment" form, with its file; the class's students are notified. */
    private JsonObject addMaterial(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        Map<String, byte[]> parts = request.parts();
        JsonObject sent = JsonParser.parseString(new String(parts.get("Assignment"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject m = new JsonObject();
        int id = server.nextId("materials", "AssignmentID");
        m.addProperty("AssignmentID", id);
        for (String k : new String[]{"AssignmentName", "Description", "BranchID", "StandardID", "DivisionIds"})
            m.add(k, sent.get(k));
        m.add("CreatedBy", person.get("PersonId"));
        m.addProperty("CreateDate", AppServer.today());
        m.addProperty("image", "");
        m.addProperty("file", "");
        if (sent.has("HasFile") && sent.get("HasFile").getAsBoolean() && parts.containsKey("uploadedfile")) {
            String name = new String(parts.getOrDefault("uploadedfile.filename", "material".getBytes()), StandardCharsets.UTF_8);
            String path = server.saveFile(name, parts.get("uploadedfile"));
            m.addProperty("file", path.substring(path.lastIndexOf('/') + 1));
        }
        server.db.getAsJsonArray("materials").add(m);
        for (JsonObject student : server.students()) {
            if (server.student.materialsOf(student).contains(m))
                server.notify(student.get("PersonId").getAsInt(), 4, id, person.get("PersonId").getAsInt(),
                        AppServer.str(m, "AssignmentName"), "New material for your class");
        }
        return AppServer.answer(AppServer.SUCCESS, "Material Insert Successfully");
    }

    /** The branches, standards and divisions the caller teaches; semesters and subjects come with api 211. */
    private JsonObject classTree(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        java.util.Set<Integer> mine = server.staff.divisionsOf(person);
        JsonArray branches = new JsonArray();
        for (JsonElement b : server.db.getAsJsonArray("classes")) {
            JsonArray standards = new JsonArray();
            for (JsonElement st : b.getAsJsonObject().getAsJsonArray("standards")) {
                JsonArray divisions = new JsonArray();
                for (JsonElement d : st.getAsJsonObject().getAsJsonArray("divisions"))
                    if (mine.contains(d.getAsJsonObject().get("DivisionID").getAsInt()))
                        divisions.add(d.getAsJsonObject().deepCopy());
                if (divisions.size() > 0)
                    standards.add(standard(st.getAsJsonObject(), divisions, new JsonArray()));
            }
            if (standards.size() == 0)
                continue;
            JsonObject branch = new JsonObject();
            branch.add("BranchID", b.getAsJsonObject().get("BranchID"));
            branch.add("BranchName", b.getAsJsonObject().get("BranchName"));
            branch.add("lstStandardHomeWorkAPI", standards);
            branches.add(branch);
        }
        return branches(branches);
    }

    private static JsonObject standard(JsonObject st, JsonArray divisions, JsonArray subjects) {
        JsonObject standard = new JsonObject();
        standard.add("StandardId", st.get("StandardId"));
        standard.add("StandardName", st.get("StandardName"));
        standard.add("lstDivisionHomeWorkAPI", divisions);
        standard.add("lstSemsterHomeWorkAPI", new JsonArray());
        standard.add("lstSubjectHomeWorkAPI", subjects);
        return standard;
    }

    private static JsonObject branches(JsonArray branches) {
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstBranchHomeWorkAPI", branches);
        return answer;
    }

    /** A standard's subjects (the school has no semesters); their chapters come with api 221. */
    private JsonObject standard(AppServer.Request request) {
        if (server.person(request) == null)
            return AppServer.refused();
        JsonArray subjects = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("subjects"))
            if (e.getAsJsonObject().get("StandardId").getAsInt() == request.intParam("StandardId"))
                subjects.add(subject(e.getAsJsonObject(), new JsonArray()));
        JsonObject st = new JsonObject();
        st.addProperty("StandardId", request.intParam("StandardId"));
        st.addProperty("StandardName", "");
        return wrap(standard(st, new JsonArray(), subjects));
    }

    private static JsonObject subject(JsonObject s, JsonArray chapters) {
        JsonObject subject = new JsonObject();
        subject.add("SubjectId", s.get("SubjectId"));
        subject.add("SubjectName", s.get("SubjectName"));
        subject.add("lstChapterHomeWorkAPI", chapters);
        return subject;
    }

    private static JsonObject wrap(JsonObject standard) {
        JsonArray standards = new JsonArray();
        standards.add(standard);
        JsonObject branch = new JsonObject();
        branch.addProperty("BranchID", 0);
        branch.addProperty("BranchName", "");
        branch.add("lstStandardHomeWorkAPI", standards);
        JsonArray branches = new JsonArray();
        branches.add(branch);
        return branches(branches);
    }

    /** A subject's chapters and topics, under both a semester and the standard, since the app reads either. */
    private JsonObject chapters(AppServer.Request request) {
        if (server.person(request) == null)
            return AppServer.refused();
        JsonObject s = AppServer.find(server.db.getAsJsonArray("subjects"), "SubjectId", request.intParam("SubjectId"));
        JsonArray chapters = new JsonArray();
        if (s != null)
            for (JsonElement c : s.getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String k : new String[]{"ChapterId", "ChapterNumber", "ChapterName"})
                    row.add(k, chapter.get(k));
                row.addProperty("IsCheck", false);
                JsonArray topics = new JsonArray();
                for (JsonElement t : chapter.getAsJsonArray("topics")) {
                    JsonObject topic = t.getAsJsonObject().deepCopy();
                    topic.addProperty("IsCheck", false);
                    topics.add(topic);
                }
                row.add("lstTopicHomeWorkAPI", topics);
                chapters.add(row);
            }
        JsonArray subjects = new JsonArray();
        subjects.add(subject(s == null ? new JsonObject() : s, chapters));
        JsonObject semester = new JsonObject();
        semester.addProperty("SemesterId", 0);
        semester.addProperty("SemesterName", "");
        semester.add("lstSubjectHomeWorkAPI", subjects);
        JsonObject standard = standard(new JsonObject(), new JsonArray(), subjects);
        standard.getAsJsonArray("lstSemsterHomeWorkAPI").add(semester);
        return wrap(standard);
    }

    /** A new homework, or the caller's own one edited: the multipart "HomeWork" form and its picture. */
    private JsonObject save(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        Map<String, byte[]> parts = request.parts();
        JsonObject sent = JsonParser.parseString(new String(parts.get("HomeWork"), StandardCharsets.UTF_8)).getAsJsonObject();
        int id = sent.has("AssignmentID") ? sent.get("AssignmentID").getAsInt() : 0;
        JsonObject homework = id > 0 ? own(id, person) : new JsonObject();
        if (homework == null)
            return AppServer.answer("", "Home Work not found");
        boolean added = id == 0;
        if (added) {
            id = server.nextId("homework", "AssignmentID");
            homework.addProperty("AssignmentID", id);
            homework.add("CreatedBy", person.get("PersonId"));
            homework.addProperty("UploadDate", AppServer.today());
            homework.addProperty("image", "");
            homework.addProperty("file", "");
        }
        for (String k : new String[]{"AssignmentName", "Description", "SubjectId"})
            homework.add(k, sent.get(k));
        homework.add("BranchID", sent.get("BranchID"));
        homework.add("StandardID", sent.get("StandardID"));
        homework.add("DivisionID", sent.get("DivisionID"));
        homework.addProperty("DueDate", AppServer.isoDate(AppServer.str(sent, "DueDate"), "dd-MM-yyyy"));
        homework.add("ChapterIds", ids(AppServer.str(sent, "ChapterIds")));
        homework.add("TopicIds", ids(AppServer.str(sent, "TopicIds")));
        if (sent.has("HasFile") && sent.get("HasFile").getAsBoolean() && parts.containsKey("uploadedfile")) {
            String path = server.saveFile("homework.png", parts.get("uploadedfile"));
            String name = path.substring(path.lastIndexOf('/') + 1);
            homework.addProperty("image", name);
            homework.addProperty("file", name);
        }
        if (added) {
            server.db.getAsJsonArray("homework").add(homework);
            for (JsonObject student : server.staff.studentsOf(homework.get("DivisionID").getAsInt())) {
                JsonObject row = new JsonObject();
                row.addProperty("StudentHomeworkId", server.nextId("homeworkChecks", "StudentHomeworkId"));
                row.addProperty("AssignmentID", id);
                row.add("StudentId", student.get("PersonId"));
                row.addProperty("eComplitionStatus", PENDING);
                row.addProperty("Rating", 0);
                row.addProperty("Remark", "");
                row.addProperty("Checked", false);
                row.addProperty("CheckDate", "");
                server.db.getAsJsonArray("homeworkChecks").add(row);
                server.notify(student.get("PersonId").getAsInt(), HOMEWORK, id, person.get("PersonId").getAsInt(),
                        AppServer.str(homework, "AssignmentName"), "New homework in " + server.subjectName(homework.get("SubjectId").getAsInt()));
            }
        }
        return AppServer.answer(AppServer.SUCCESS, added ? "Home Work Insert Successfully" : "Home Work Updated Successfully");
    }

    private static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        for (String id : list.split(","))
            if (!id.trim().isEmpty())
                ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    private JsonObject own(int id, JsonObject person) {
        JsonObject homework = AppServer.find(server.db.getAsJsonArray("homework"), "AssignmentID", id);
        return homework != null && homework.get("CreatedBy").equals(person.get("PersonId")) ? homework : null;
    }

    /** The caller's homework, newest first, each with what the caller may do with it. */
    private JsonObject list(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonArray list = new JsonArray();
        for (JsonObject h : server.createdBy("homework", "AssignmentID", person))
            list.add(row(h));
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstHomeWorkAPI", list);
        return answer;
    }

    private JsonObject row(JsonObject h) {
        JsonObject row = new JsonObject();
        row.add("AssignmentID", h.get("AssignmentID"));
        row.add("AssignmentName", h.get("AssignmentName"));
        row.addProperty("SubjectName", server.subjectName(h.get("SubjectId").getAsInt()));
        String[] cls = server.className(h.get("DivisionID").getAsInt()).split(" - ");
        row.addProperty("StandardName", cls[0]);
        row.addProperty("DivisionName", cls.length > 1 ? cls[1] : "");
        row.addProperty("BranchName", "");
        row.addProperty("StrUploadDate", GuestApi.displayDate(AppServer.str(h, "UploadDate")));
        row.addProperty("StrDueDate", GuestApi.displayDate(AppServer.str(h, "DueDate")));
        String file = AppServer.str(h, "file"), image = AppServer.str(h, "image");
        row.addProperty("FilePath", file.isEmpty() ? "" : AppServer.file(file));
        row.addProperty("MaterialImagePathThumb", image.isEmpty() ? "" : AppServer.file(image));
        row.addProperty("PersonName", AppServer.fullName(server.personById(h.get("CreatedBy").getAsInt())));
        row.addProperty("StaffCheckHomework", true);
        row.addProperty("StaffEditHomework", true);
        row.addProperty("StaffDeleteHomework", true);
        row.add("lstStudentHomeWorkAPI", new JsonArray());
        return row;
    }

    /** The students of one of the caller's homework, with what each was given when checked. */
    private JsonObject students(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonObject h = own(request.intParam("AssignmentID"), person);
        JsonArray list = new JsonArray();
        if (h != null) {
            JsonArray students = new JsonArray();
            for (JsonElement e : server.db.getAsJsonArray("homeworkChecks")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("AssignmentID").equals(h.get("AssignmentID")))
                    continue;
                JsonObject student = server.personById(c.get("StudentId").getAsInt());
                JsonObject row = new JsonObject();
                for (String k : new String[]{"StudentHomeworkId", "StudentId", "Rating", "eComplitionStatus", "Remark"})
                    row.add(k, c.get(k));
                row.add("RollNo", student.get("RollNo"));
                row.add("GRNumber", student.get("GRNumber"));
                row.addProperty("StudentName", AppServer.fullName(student));
                row.addProperty("StrCheckTime", GuestApi.displayDate(AppServer.str(c, "CheckDate")));
                students.add(row);
            }
            JsonObject row = row(h);
            row.add("lstStudentHomeWorkAPI", students);
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstHomeWorkAPI", list);
        return answer;
    }

    /** Keeps the status and rating given to each student's work; the student is notified. */
    private JsonObject check(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        for (JsonElement e : request.json().getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject c = AppServer.find(server.db.getAsJsonArray("homeworkChecks"), "StudentHomeworkId", sent.get("StudentHomeworkId").getAsInt());
            if (c == null || own(c.get("AssignmentID").getAsInt(), person) == null)
                continue;
            c.add("eComplitionStatus", sent.get("eComplitionStatus"));
            c.add("Rating", sent.get("Rating"));
            c.addProperty("Remark", AppServer.str(sent, "Remark"));
            c.addProperty("Checked", true);
            c.addProperty("CheckDate", AppServer.today());
            JsonObject h = AppServer.find(server.db.getAsJsonArray("homework"), "AssignmentID", c.get("AssignmentID").getAsInt());
            server.notify(c.get("StudentId").getAsInt(), HOMEWORK_CHECK, c.get("AssignmentID").getAsInt(), person.get("PersonId").getAsInt(),
                    AppServer.str(h, "AssignmentName"), "Your homework is checked");
        }
        return AppServer.answer(AppServer.SUCCESS, "Home Work Checked Successfully");
    }

    /** One of the caller's homework, to edit it. */
    private JsonObject detail(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonObject h = own(request.intParam("AssignmentID"), person);
        JsonArray list = new JsonArray();
        if (h != null) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"AssignmentID", "AssignmentName", "Description", "SubjectId"})
                row.add(k, h.get(k));
            row.add("BranchId", h.get("BranchID"));
            row.add("StandardId", h.get("StandardID"));
            row.add("DivisionId", h.get("DivisionID"));
            row.addProperty("SemesterId", 0);
            row.addProperty("StrDueDate", AppServer.format(AppServer.str(h, "DueDate"), "dd-MM-yyyy"));
            row.addProperty("StrUploadDate", GuestApi.displayDate(AppServer.str(h, "UploadDate")));
            String image = AppServer.str(h, "image");
            row.addProperty("MaterialImagePathThumb", image.isEmpty() ? "" : AppServer.file(image));
            row.addProperty("FilePath", "");
            row.add("lstChapterId", h.get("ChapterIds"));
            row.add("lstTopicId", h.get("TopicIds"));
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstHomeWorkDetailAPI", list);
        return answer;
    }

    /** Removes one of the caller's homework and its students' checks. */
    private JsonObject delete(AppServer.Request request) {
        JsonObject person = server.person(request);
        if (person == null)
            return AppServer.refused();
        JsonObject h = own(request.intParam("AssignmentID"), person);
        if (h == null)
            return AppServer.answer("", "Home Work not found");
        server.db.getAsJsonArray("homework").remove(h);
        JsonArray checks = server.db.getAsJsonArray("homeworkChecks");
        for (int i = checks.size() - 1; i >= 0; i--)
            if (checks.get(i).getAsJsonObject().get("AssignmentID").equals(h.get("AssignmentID")))
                checks.remove(i);
        return AppServer.answer(AppServer.SUCCESS, "Home Work Deleted Successfully");
    }
}
