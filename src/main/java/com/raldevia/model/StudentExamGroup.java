/*
 * Serializable Gson holder summarizing an exam group: its id, name, note and total exam count,
 * each defaulting to 0 or empty text when a key is missing.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentExamGroup implements Serializable {
    @SerializedName("ExamGroupId")
    public int ExamGroupId= 0;

    @SerializedName("GroupName")
    public String GroupName = "";

    @SerializedName("GroupNote")
    public String GroupNote= "";

    @SerializedName("TotalExam")
    public int TotalExam= 0;
}
