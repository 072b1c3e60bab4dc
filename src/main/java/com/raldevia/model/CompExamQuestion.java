/*
 * Records one question's outcome: correct and ticked answers as text, marks as floats and eAnswer
 * as an int code; all fields default to zero or empty text.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class CompExamQuestion {
    @SerializedName("SerialNo")
    public int SerialNo = 0;
    @SerializedName("CorrectAns")
    public String CorrectAns = "";
    @SerializedName("TickedAns")
    public String TickedAns = "";
    @SerializedName("QuestionMarks")
    public float QuestionMarks = 0;
    @SerializedName("eAnswer")
    public int eAnswer = 0;
    @SerializedName("ObtainedMarks")
    public float ObtainedMarks = 0;

}
