/*
 * Gson data holder pairing a standard's id, name and SerialNo with its Division entries.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Standard {
    @SerializedName("StandardId")
    public int StandardId;

    @SerializedName("StandardName")
    public String StandardName;

    @SerializedName("SerialNo")
    public int SerialNo;

    /**
     * Not initialized, so it is null when the key is absent.
     */
    @SerializedName("lstDivisionDetailAPI")
    public ArrayList<Division> lstDivisionDetailAPI;


}
