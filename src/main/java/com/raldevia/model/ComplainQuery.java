/*
 * Holds one complaint record: message, header, dates, branch, standard and division, the staff
 * person's id, and file and image paths; Gson maps each field from its annotated key.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComplainQuery implements Serializable {
    @SerializedName("ComplainMessage")
    public String ComplainMessage;

    @SerializedName("ComplainDate")
    public String ComplainDate;

    @SerializedName("ComplainHeader")
    public String ComplainHeader;

    @SerializedName("BranchName")
    public String BranchName;

    @SerializedName("FilePath")
    public String filePath;

    /**
     * A boxed Boolean that defaults to false; it is a separate flag from filePath, and this class
     * does not check the two against each other.
     */
    @SerializedName("HasFile")
    public Boolean HasFile=false;

    @SerializedName("StandardName")
    public String StandardName;

    @SerializedName("DivisionName")
    public String DivisionName;

    @SerializedName("StrComplainDate")
    public String StrComplainDate;

    @SerializedName("StaffPersonId")
    public int StaffPersonId;

    @SerializedName("AssignmentImagePathThumb")
    public String assignmentImagePathThumb;

    @SerializedName("AssignmentImagePath")
    public String assignmentImagePath;
    @SerializedName("StudentFullName")
    public String StudentFullName;


}
