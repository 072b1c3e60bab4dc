package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Records one question's marking: the correct answer against the ticked one, with possible and
 * obtained marks as floats defaulting to zero.
 */
public class ExamQuestion {
    @SerializedName("SerialNo")
    public int SerialNo = 0;
    @SerializedName("CorrectAns")
    public String CorrectAns = "";
    @SerializedName("TickedAns")
    public String TickedAns = "";
    @SerializedName("QuestionMarks")
    public float QuestionMarks = 0.0f;
    /**
     * Plain int code with no mapping shown here.
     */
    @SerializedName("eAnswer")
    public int eAnswer = 0;
    @SerializedName("ObtainedMarks")
    public float ObtainedMarks = 0.0f;
}
