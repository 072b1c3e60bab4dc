package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one exam and its result for display, along with per-subject result rows. Every field has a
 * non-null default, so a sparse reply still leaves usable strings, zero floats and an empty result
 * list.
 */
public class Exam implements Serializable {
    @SerializedName("ExamId")
    public int ExamId = 0;
    @SerializedName("ExamName")
    public String ExamName = "";
    @SerializedName("SubjectName")
    public String SubjectName = "";
    @SerializedName("ExamTimeStr")
    public String ExamTimeStr = "";

    @SerializedName("ExamGroup")
    public String ExamGroup = "";
    @SerializedName("ExamType")
    public int ExamType = 0;
    @SerializedName("PaperType")
    public String PaperType = "";
    @SerializedName("Creater")
    public String Creater = "";
    @SerializedName("SemesterName")
    public String SemesterName = "";
    /**
     * Marks and percentages are floats, while HighestMarks and HighestPercentage below are
     * Strings, so comparing the two needs parsing.
     */
    @SerializedName("ExamTotalMarks")
    public float ExamTotalMarks = 0.0f;
    @SerializedName("TotalObtainedMarks")
    public float TotalObtainedMarks = 0.0f;
    /**
     * Defaults to the text N.A. and Rank defaults to the text 0, so code can tell "no value" only
     * by comparing strings.
     */
    @SerializedName("Grade")
    public String Grade = "N.A.";
    @SerializedName("Rank")
    public String Rank = "0";
    @SerializedName("ExamPercentage")
    public float ExamPercentage = 0.0f;
    @SerializedName("ExamResult")
    public String ExamResult = "";
    @SerializedName("HighestMarks")
    public String HighestMarks = "";
    @SerializedName("HighestPercentage")
    public String HighestPercentage = "";
    /**
     * Nested per-subject results; empty rather than null when the key is missing.
     */
    @SerializedName("lstStudentExamResultAPI")
    public ArrayList<StudentExamResult> lstStudentExamResultAPI = new ArrayList<>();

}
