/*
 * Serializable Gson holder for a single exam inside a group result: identity, subject, answer
 * tallies, marks, percentage and grade.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentGroupSingleExamResult implements Serializable {
    @SerializedName("ExamId")
    public int ExamId= 0;

    @SerializedName("ExamName")
    public String ExamName = "";

    @SerializedName("ExamTime")
    public String ExamTime= "";

    @SerializedName("SubjectName")
    public String SubjectName= "";

    @SerializedName("QuestionSet")
    public int QuestionSet= 0;

    @SerializedName("RightCount")
    public int RightCount= 0;

    @SerializedName("WrongCount")
    public int WrongCount= 0;

    @SerializedName("MultipleCount")
    public int MultipleCount= 0;

    @SerializedName("EmptyCount")
    public int EmptyCount= 0;

    /**
     * ExtraMarks, TotalMarks and ExamTotalMarks are whole ints, so fractional marks from the JSON
     * would not fit them.
     */
    @SerializedName("ExtraMarks")
    public int ExtraMarks= 0;

    @SerializedName("TotalMarks")
    public int TotalMarks= 0;

    @SerializedName("ExamTotalMarks")
    public int ExamTotalMarks= 0;

    /**
     * Unlike the marks, the percentage is a double, so it can hold fractional values.
     */
    @SerializedName("ExamPercentage")
    public double ExamPercentage= 0;

    @SerializedName("Grade")
    public String Grade = "";
}
