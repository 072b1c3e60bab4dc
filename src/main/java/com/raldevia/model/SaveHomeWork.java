/*
 * Request body for saving homework through Gson; every field except AssignmentID has an explicit
 * default, and AssignmentID, being an int, still starts at 0.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class SaveHomeWork {
    @SerializedName("AssignmentID")
    public int AssignmentID;
    @SerializedName("DueDate")
    public String DueDate = "";
    @SerializedName("StandardID")
    public int StandardID = 0;
    @SerializedName("DivisionID")
    public int DivisionID = 0;
    @SerializedName("SubjectId")
    public int SubjectId = 0;
    @SerializedName("BranchID")
    public int BranchID = 0;
    @SerializedName("Description")
    public String Description = "";
    @SerializedName("AssignmentName")
    public String AssignmentName = "";
    @SerializedName("TopicIds")
    public String TopicIds = "";
    @SerializedName("ChapterIds")
    public String ChapterIds = "";
    /**
     * A boxed Boolean defaulting to false; unlike the primitive ints, it can also be set to null.
     */
    @SerializedName("HasFile")
    public Boolean HasFile = false;
}
