package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one study material or assignment file with its uploader and class.
 */
public class MaterialAPI {

    @SerializedName("AssignmentID")
    public int AssignmentID;
    /**
     * Every string defaults to empty, so display code can concatenate without null checks when
     * keys are missing.
     */
    @SerializedName("MaterialImagePathThumb")
    public String MaterialImagePathThumb="";
    @SerializedName("MaterialImagePath")
    public String MaterialImagePath="";
    @SerializedName("FilePath")
    public String FilePath="";
    @SerializedName("FileName")
    public String FileName="";
    @SerializedName("FileType")
    public String FileType="";
    @SerializedName("CreateDateStr")
    public String CreateDateStr="";
    @SerializedName("CreateDate")
    public String CreateDate="";
    @SerializedName("PersonName")
    public String PersonName="";
    /**
     * The field is named Class, which is legal Java because the keyword is lowercase class.
     */
    @SerializedName("Class")
    public String Class="";
    @SerializedName("BranchName")
    public String BranchName="";
    @SerializedName("AssignmentName")
    public String AssignmentName="";

    /**
     * A boxed Boolean defaulting to true. An explicit JSON null sets it to null, so unboxing it
     * can throw.
     */
    @SerializedName("IsGroup")
    public Boolean IsGroup=true;

}
