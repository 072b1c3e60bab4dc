/*
 * Gson data holder for one subject's homework, listing its chapters as ChapterAPI entries.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectHomeWorkAPI{
    @SerializedName("SubjectId")
    public int SubjectId;

    @SerializedName("SubjectName")
    public String SubjectName;

    @SerializedName("lstChapterHomeWorkAPI")
    public ArrayList<ChapterAPI> lstChapterHomeWorkAPI;

    /**
     * Creates the chapter list so it is empty, not null, when the key is absent.
     */
    public SubjectHomeWorkAPI(){

        lstChapterHomeWorkAPI = new ArrayList<>();

    }
}
