/*
 * Serializable Gson holder for a student's branch, standard, division and class text plus a list
 * of ListUserDetail entries.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentDetail implements Serializable {
    @SerializedName("Branch")
    public String Branch = "";

    @SerializedName("Standard")
    public String Standard = "";

    @SerializedName("Division")
    public String Division = "";

    @SerializedName("Class")
    public String Class = "";

    @SerializedName("lstUserDetailAPI")
    public ArrayList<ListUserDetail> lstUserDetailAPI;
    /**
     * Builds the list here so it is empty, not null, when the key is missing, since Gson calls
     * this constructor.
     */
    public StudentDetail(){
        lstUserDetailAPI=new ArrayList<>();
    }
}
