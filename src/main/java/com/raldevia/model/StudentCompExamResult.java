/*
 * Gson data holder for one competitive-exam result: display time strings, answer tallies, a result
 * note and the per-subject and per-question lists.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentCompExamResult {
    @SerializedName("ExamStartTimeStr")
    public String ExamStartTimeStr = "";

    @SerializedName("ExamEndTimeStr")
    public String ExamEndTimeStr = "";

    @SerializedName("ExamSpentTimeStr")
    public String ExamSpentTimeStr = "";

    /**
     * Right, wrong, multiple and empty counts are separate ints defaulting to 0; nothing here ties
     * their sum to TotalQuestion.
     */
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

    @SerializedName("QuestionSet")
    public int QuestionSet = 0;

    @SerializedName("ResultNote")
    public String ResultNote = "";

    /**
     * Both lists start empty rather than null, so an absent key still yields an iterable list.
     */
    @SerializedName("lstSubjectAPI")
    public ArrayList<CompExamSubject> lstSubjectAPI = new ArrayList<>();
    @SerializedName("lstQuestionAPI")
    public ArrayList<CompExamQuestion> lstQuestionAPI=new ArrayList<>();
}
