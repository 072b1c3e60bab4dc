/*
 * Per-subject summary of total and obtained marks, with counts of right, wrong, multiple and empty
 * answers.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class CompExamSubject {
    @SerializedName("SerialNo")
    public int SerialNo = 0;
    @SerializedName("SubjectName")
    public String SubjectName = "";
    @SerializedName("TotalMarks")
    public float TotalMarks = 0;
    @SerializedName("ObtainedMarks")
    public float ObtainedMarks = 0;
    /**
     * Counts are floats, so JSON values written as 40 or 40.0 both parse; showing them as whole
     * numbers is left to the caller.
     */
    @SerializedName("TotalQuestion")
    public float TotalQuestion = 0;
    @SerializedName("RightCount")
    public float RightCount = 0;
    @SerializedName("WrongCount")
    public float WrongCount = 0;
    @SerializedName("MultipleCount")
    public float MultipleCount = 0;
    @SerializedName("EmptyCount")
    public float EmptyCount = 0;

}
