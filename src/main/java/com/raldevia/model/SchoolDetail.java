/*
 * Holds one school's details parsed by Gson, together with its list of Branch entries.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolDetail implements Serializable {

    @SerializedName("SerialNo")
    public int SerialNo;
    @SerializedName("SchoolId")
    public int SchoolId;
    @SerializedName("SchoolName")
    public String SchoolName;
    @SerializedName("SchoolURL")
    public String SchoolURL;
    @SerializedName("SchoolFullName")
    public String SchoolFullName;
    @SerializedName("SchoolTagLine")
    public String SchoolTagLine;
    @SerializedName("SchoolAddress")
    public String SchoolAddress;
    /**
     * Starts as an empty list, so a response without lstBranchDetailAPI still gives a list that
     * can be iterated; an explicit JSON null replaces it with null.
     */
    @SerializedName("lstBranchDetailAPI")
    public ArrayList<Branch> lstBranchDetailAPI=new ArrayList<>();

}
