/*
 * Holds one chapter with its topics from lstTopicHomeWorkAPI, plus an IsCheck flag.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChapterAPI {

    @SerializedName("ChapterId")
    public int ChapterId;

    @SerializedName("ChapterName")
    public String ChapterName;

    @SerializedName("ChapterNumber")
    public int ChapterNumber;

    @SerializedName("lstTopicHomeWorkAPI")
    public ArrayList<TopicAPI> lstTopicHomeWorkAPI = new ArrayList<>();

    /**
     * Stays false until the JSON or a caller sets it.
     */
    @SerializedName("IsCheck")
    public boolean IsCheck = false;

}
