/*
 * Gson data holder for a standard's homework data, grouped into division, semester and subject
 * lists.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StandardHomeWorkAPI {
    @SerializedName("StandardId")
    public int StandardId = 0;

    @SerializedName("StandardName")
    public String StandardName = "";

    @SerializedName("lstDivisionHomeWorkAPI")
    public ArrayList<DivisionHomeWorkAPI> lstDivisionHomeWorkAPI;
    @SerializedName("lstSemsterHomeWorkAPI")
    public ArrayList<SemsterHomeWorkAPI> lstSemsterHomeWorkAPI;
    @SerializedName("lstSubjectHomeWorkAPI")
    public ArrayList<SubjectHomeWorkAPI> lstSubjectHomeWorkAPI;

    /**
     * Creates all three lists up front; Gson runs this constructor too, so callers can iterate or
     * add without null checks even when a key is absent.
     */
    public StandardHomeWorkAPI(){

        lstDivisionHomeWorkAPI = new ArrayList<>();
        lstSemsterHomeWorkAPI = new ArrayList<>();
        lstSubjectHomeWorkAPI = new ArrayList<>();
    }
}
