/*
 * Request body for saving an assignment, written by Gson under the annotated keys.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class SaveAssignment {
    @SerializedName("AssignmentName")
    public String AssignmentName ="";
    @SerializedName("Description")
    public String Description ="";
    @SerializedName("BranchID")
    public int BranchID;
    @SerializedName("StandardID")
    public int StandardID;
    /**
     * Has no default, so it stays null until set, unlike the empty Strings above.
     */
    @SerializedName("DivisionIds")
    public String DivisionIds;
    @SerializedName("HasFile")
    public Boolean HasFile = false;

}
