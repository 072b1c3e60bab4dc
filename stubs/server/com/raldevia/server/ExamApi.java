/*
 * Part of the stand-in for the institute's server: exams, exam groups and competitive exams, each
 * result marked from the answers a student ticked, and the student's result page.
 */
package com.raldevia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ExamApi {
    static final int CORRECT = 1, INCORRECT = 2, EXTRA = 3, MULTIPLE = 4, INVALID = 5;
    private final AppServer server;

    private ExamApi(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) {
        ExamApi api = new ExamApi(server);
        server.register(1001, r -> api.exams(r, "exams", "examResults", "lstStudentExamlistAPI"));
        server.register(901, r -> api.exams(r, "compExams", "compResults", "lstStudentComptExamlistAPI"));
        server.register(1003, api::groups);
        server.register(1004, api::groupResult);
        server.page("/Student/DynamicStudentResult.aspx", api::resultPage);
    }

    /** A student's results, or with ExamId that one result in full. */
    private JsonObject exams(AppServer.Request request, String exams, String results, String key) {
        JsonObject student = server.person(request, "StudentPersonId");
        if (student == null)
            return AppServer.refused();
        int examId = request.intParam("ExamId");
        JsonArray list = new JsonArray();
        for (JsonObject exam : examsOf(student, exams, results)) {
            if (examId != 0 && exam.get("ExamId").getAsInt() != examId)
                continue;
            JsonObject row = mark(exam, result(results, exam, student), results);
            if (examId == 0)
                row.remove(exams.equals("exams") ? "lstStudentExamResultAPI" : "objStudentComptExamResultAPI");
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add(key, list);
        return answer;
    }

    /** The exams of a list that the student has a result for, newest first. */
    private List<JsonObject> examsOf(JsonObject student, String exams, String results) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db.getAsJsonArray(exams))
            if (result(results, e.getAsJsonObject(), student) != null)
                list.add(e.getAsJsonObject());
        list.sort((a, b) -> AppServer.str(b, "ExamTime").compareTo(AppServer.str(a, "ExamTime")));
        return list;
    }

    private JsonObject result(String results, JsonObject exam, JsonObject student) {
        for (JsonElement e : server.db.getAsJsonArray(results)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("ExamId").equals(exam.get("ExamId")) && r.get("PersonId").equals(student.get("PersonId")))
                return r;
        }
        return null;
    }

    /**
     * Marks one result: a tick equal to the correct answer scores its marks, a "*" question scores for
     * any tick (extra), two ticks or more are multiple, none is empty (invalid), any other is wrong.
     * Theory marks are added as given. Rank is the place among all results of the exam.
     */
    private JsonObject mark(JsonObject exam, JsonObject result, String results) {
        JsonArray questions = exam.getAsJsonArray("questions");
        JsonArray answers = result.getAsJsonArray("answers");
        JsonArray rows = new JsonArray();
        int[] counts = new int[6];
        float objective = 0, total = 0;
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            String correct = AppServer.str(q, "CorrectAns"), ticked = answers.get(i).getAsString();
            float marks = q.get("QuestionMarks").getAsFloat();
            int outcome = ticked.isEmpty() ? INVALID : ticked.length() > 1 ? MULTIPLE
                    : correct.equals("*") ? EXTRA : ticked.equals(correct) ? CORRECT : INCORRECT;
            float obtained = outcome == CORRECT || outcome == EXTRA ? marks : 0;
            counts[outcome]++;
            objective += obtained;
            total += marks;
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", i + 1);
            row.addProperty("CorrectAns", correct);
            row.addProperty("TickedAns", ticked);
            row.addProperty("QuestionMarks", marks);
            row.addProperty("ObtainedMarks", obtained);
            row.addProperty("eAnswer", outcome);
            rows.add(row);
        }
        float theory = result.has("TheoryMarks") ? result.get("TheoryMarks").getAsFloat() : 0;
        float obtainedTotal = objective + theory;
        float examTotal = total + (exam.has("TheoryTotal") ? exam.get("TheoryTotal").getAsFloat() : 0);
        JsonObject detail = new JsonObject();
        detail.addProperty("TotalQuestion", questions.size());
        detail.addProperty("RightCount", counts[CORRECT] + counts[EXTRA]);
        detail.addProperty("WrongCount", counts[INCORRECT]);
        detail.addProperty("MultipleCount", counts[MULTIPLE]);
        detail.addProperty("EmptyCount", counts[INVALID]);
        detail.addProperty("ObjectiveMarks", objective);
        detail.addProperty("ObjectiveQuestion", questions.size());
        detail.addProperty("TheoryMarks", theory);
        detail.addProperty("TheoryQuestion", exam.has("TheoryQuestion") ? exam.get("TheoryQuestion").getAsInt() : 0);
        detail.add("QuestionSet", exam.get("QuestionSet"));
        detail.addProperty("ResultNote", AppServer.str(result, "ResultNote"));
        detail.add("lstQuestionAPI", rows);
        detail.add("lstSubjectAPI", new JsonArray());

        JsonObject row = new JsonObject();
        row.add("ExamId", exam.get("ExamId"));
        row.add("ExamName", exam.get("ExamName"));
        row.addProperty("SubjectName", AppServer.str(exam, "SubjectName"));
        row.addProperty("ExamTimeStr", examTime(exam));
        row.addProperty("TotalObtainedMarks", obtainedTotal);
        row.addProperty("ExamTotalMarks", examTotal);
        row.addProperty("ExamPercentage", percent(obtainedTotal, examTotal));
        row.addProperty("Grade", grade(percent(obtainedTotal, examTotal)));
        row.addProperty("Rank", String.valueOf(rank(exam, results, obtainedTotal)));
        if (results.equals("examResults")) {
            JsonArray one = new JsonArray();
            one.add(detail);
            row.add("lstStudentExamResultAPI", one);
        } else {
            row.add("objStudentComptExamResultAPI", detail);
        }
        return row;
    }

    /** 1 plus the number of results of the exam with more marks. */
    private int rank(JsonObject exam, String results, float marks) {
        int rank = 1;
        for (JsonElement e : server.db.getAsJsonArray(results)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("ExamId").equals(exam.get("ExamId")) && total(exam, r) > marks)
                rank++;
        }
        return rank;
    }

    private float total(JsonObject exam, JsonObject result) {
        JsonArray questions = exam.getAsJsonArray("questions");
        float sum = result.has("TheoryMarks") ? result.get("TheoryMarks").getAsFloat() : 0;
        for (int i = 0; i < questions.size(); i++) {
            String correct = AppServer.str(questions.get(i).getAsJsonObject(), "CorrectAns");
            String ticked = result.getAsJsonArray("answers").get(i).getAsString();
            if (ticked.length() == 1 && (correct.equals("*") || ticked.equals(correct)))
                sum += questions.get(i).getAsJsonObject().get("QuestionMarks").getAsFloat();
        }
        return sum;
    }

    static float percent(float obtained, float total) {
        return total == 0 ? 0 : Math.round(obtained * 10000f / total) / 100f;
    }

    static String grade(float percent) {
        return percent >= 90 ? "A+" : percent >= 75 ? "A" : percent >= 60 ? "B" : percent >= 45 ? "C" : "D";
    }

    private static String examTime(JsonObject exam) {
        String time = AppServer.str(exam, "ExamTime");
        return AppServer.format(time.substring(0, 10), "dd MMM yyyy") + time.substring(10);
    }

    /** The groups with exams the student has a result for. */
    private JsonObject groups(AppServer.Request request) {
        JsonObject student = server.person(request);
        if (student == null)
            return AppServer.refused();
        JsonArray list = new JsonArray();
        for (JsonElement e : server.db.getAsJsonArray("examGroups")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            int count = groupExams(group, student).size();
            if (count == 0)
                continue;
            group.addProperty("TotalExam", count);
            list.add(group);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstStudentExamGroupAPI", list);
        return answer;
    }

    private List<JsonObject> groupExams(JsonObject group, JsonObject student) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject exam : examsOf(student, "exams", "examResults"))
            if (exam.get("ExamGroupId").equals(group.get("ExamGroupId")))
                list.add(exam);
        return list;
    }

    /** A group's exams with the student's marks, the group's percentage, and the student's place in it. */
    private JsonObject groupResult(AppServer.Request request) {
        JsonObject student = server.person(request);
        if (student == null)
            return AppServer.refused();
        JsonObject group = AppServer.find(server.db.getAsJsonArray("examGroups"), "ExamGroupId", request.intParam("ExamGroupId"));
        JsonArray list = new JsonArray();
        if (group != null) {
            JsonArray exams = new JsonArray();
            float obtained = 0, total = 0;
            for (JsonObject exam : groupExams(group, student)) {
                JsonObject marked = mark(exam, result("examResults", exam, student), "examResults");
                JsonObject detail = marked.getAsJsonArray("lstStudentExamResultAPI").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String k : new String[]{"ExamId", "ExamName", "SubjectName", "ExamPercentage", "Grade"})
                    row.add(k, marked.get(k));
                row.addProperty("ExamTime", AppServer.str(marked, "ExamTimeStr"));
                for (String k : new String[]{"QuestionSet", "RightCount", "WrongCount", "MultipleCount", "EmptyCount"})
                    row.add(k, detail.get(k));
                row.addProperty("ExtraMarks", 0);
                row.addProperty("TotalMarks", Math.round(marked.get("TotalObtainedMarks").getAsFloat()));
                row.addProperty("ExamTotalMarks", Math.round(marked.get("ExamTotalMarks").getAsFloat()));
                obtained += marked.get("TotalObtainedMarks").getAsFloat();
                total += marked.get("ExamTotalMarks").getAsFloat();
                exams.add(row);
            }
            float mine = percent(obtained, total);
            int rank = 1;
            float highest = mine;
            for (JsonElement e : server.db.getAsJsonArray("persons")) {
                JsonObject other = e.getAsJsonObject();
                float o = 0, t = 0;
                for (JsonObject exam : groupExams(group, other)) {
                    o += total(exam, result("examResults", exam, other));
                    t += mark(exam, result("examResults", exam, other), "examResults").get("ExamTotalMarks").getAsFloat();
                }
                if (t > 0 && percent(o, t) > mine)
                    rank++;
                if (t > 0)
                    highest = Math.max(highest, percent(o, t));
            }
            JsonObject row = new JsonObject();
            row.add("GroupName", group.get("GroupName"));
            row.addProperty("ResultPercentage", mine);
            row.addProperty("ResultGrade", grade(mine));
            row.addProperty("Rank", String.valueOf(rank));
            row.addProperty("HighestPercentage", highest);
            row.add("lstGroupSingleExamResultAPI", exams);
            list.add(row);
        }
        JsonObject answer = AppServer.answer(AppServer.SUCCESS, "");
        answer.add("lstStudentExamGroupResultAPI", list);
        return answer;
    }

    /** The result page: the student's exams, each linking to its own marks. */
    private String resultPage(AppServer.Request request) {
        JsonObject student = server.personById(request.intParam("AppPersonId"));
        if (student == null || !AppServer.str(student, "Username").equalsIgnoreCase(request.param("UserName"))
                || !AppServer.str(student, "Password").equals(request.param("Password")))
            return "<html><body><h2>Invalid Username or Password</h2></body></html>";
        StringBuilder html = new StringBuilder("<html><body><h2>Result of " + AppServer.fullName(student) + "</h2><table>");
        String self = "/Student/DynamicStudentResult.aspx?AppPersonId=" + request.param("AppPersonId")
                + "&UserName=" + request.param("UserName") + "&Password=" + request.param("Password");
        for (JsonObject exam : examsOf(student, "exams", "examResults")) {
            JsonObject marked = mark(exam, result("examResults", exam, student), "examResults");
            if (request.intParam("ExamId") != 0 && request.intParam("ExamId") != exam.get("ExamId").getAsInt())
                continue;
            html.append(String.format(Locale.US, "<tr><td><a href=\"%s&ExamId=%d\">%s %s</a></td><td>%s / %s</td><td>%s</td></tr>",
                    self, exam.get("ExamId").getAsInt(), AppServer.str(exam, "SubjectName"), AppServer.str(exam, "ExamName"),
                    marked.get("TotalObtainedMarks").getAsString(), marked.get("ExamTotalMarks").getAsString(), AppServer.str(marked, "Grade")));
        }
        return html.append("</table></body></html>").toString();
    }
}
