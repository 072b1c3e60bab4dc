/*
 * Gson data holder for one exam result, combining answer tallies with separate objective and
 * theory marks and question counts, plus the question list.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentExamResult {
    @SerializedName("ExamStartTimeStr")
    public String ExamStartTimeStr = "";

    @SerializedName("ExamEndTimeStr")
    public String ExamEndTimeStr = "";

    @SerializedName("ExamSpentTimeStr")
    public String ExamSpentTimeStr = "";

    @SerializedName("TotalQuestion")
    public int TotalQuestion = 0;

    @SerializedName("RightCount")
    public int RightCount = 0;
    @SerializedName("WrongCount")
    public int WrongCount = 0;

    @SerializedName("MultipleCount")
    public int MultipleCount = 0;
    @SerializedName("EmptyCount")
    public int EmptyCount = 0;

    /**
     * Marks are floats while the matching question counts are ints, so fractional marks survive
     * deserialization.
     */
    @SerializedName("ObjectiveMarks")
    public float ObjectiveMarks = 0;
    @SerializedName("ObjectiveQuestion")
    public int ObjectiveQuestion = 0;
    @SerializedName("TheoryMarks")
    public float TheoryMarks = 0;
    @SerializedName("TheoryQuestion")
    public int TheoryQuestion = 0;

    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("QuestionSet")
    public int QuestionSet = 0;

    @SerializedName("ResultNote")
    public String ResultNote = "";

    /**
     * Starts empty, not null, so it can be iterated even when the response omits the key.
     */
    @SerializedName("lstQuestionAPI")
    public ArrayList<ExamQuestion> lstQuestionAPI=new ArrayList<>();
}
