/*
 * Holds one exam result as read by Gson: exam identity, marks, grade, rank and highest scores,
 * with per-student detail nested in objStudentComptExamResultAPI; every field has a default, so
 * keys absent from the JSON leave no null.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompetitiveExam implements Serializable{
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
    @SerializedName("ExamTotalMarks")
    public float ExamTotalMarks = 0;
    @SerializedName("TotalObtainedMarks")
    public float TotalObtainedMarks = 0;
    /**
     * Defaults to the text N.A., so a result without a grade still shows something.
     */
    @SerializedName("Grade")
    public String Grade = "N.A.";
    /**
     * Rank is text and starts at "0"; HighestMarks and HighestPercentage below are also strings,
     * unlike the float marks above.
     */
    @SerializedName("Rank")
    public String Rank = "0";
    @SerializedName("ExamPercentage")
    public float ExamPercentage = 0;
    @SerializedName("ExamResult")
    public String ExamResult = "";
    @SerializedName("HighestMarks")
    public String HighestMarks = "";
    @SerializedName("HighestPercentage")
    public String HighestPercentage = "";

    @SerializedName("objStudentComptExamResultAPI")
    public StudentCompExamResult objStudentComptExamResultAPI = new StudentCompExamResult();

}
