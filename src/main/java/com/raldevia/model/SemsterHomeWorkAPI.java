/*
 * Groups one semester's SubjectHomeWorkAPI entries under its id and name, with an empty list when
 * the key is absent.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SemsterHomeWorkAPI {
    @SerializedName("SemesterId")
    public int SemesterId=0;
    @SerializedName("SemesterName")
    public String SemesterName="";
    @SerializedName("lstSubjectHomeWorkAPI")
    public ArrayList<SubjectHomeWorkAPI> lstSubjectHomeWorkAPI=new ArrayList<>();
}
