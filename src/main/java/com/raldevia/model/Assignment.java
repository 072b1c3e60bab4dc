/*
 * Carries one assignment record that Gson fills from the JSON keys in the annotations; because it
 * is Serializable, it can be handed on whole.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Assignment implements Serializable{
    @SerializedName("AssignmentID")
    public int assignmentID;
    @SerializedName("PersonName")
    public String personName;
    @SerializedName("SubjectName")
    public String SubjectName;
    @SerializedName("AssignmentName")
    public String assignmentName;
    @SerializedName("Description")
    public String description;
    @SerializedName("CompletionStatus")
    public String CompletionStatus;
    /**
     * Holds the status as an int beside the text CompletionStatus above; both come from the JSON
     * as sent, and nothing here keeps them in step.
     */
    @SerializedName("eCompletionStatus")
    public int eCompletionStatus;
    /**
     * Both upload fields are plain strings, so any date parsing or formatting is left to the
     * caller.
     */
    @SerializedName("UploadDateTime")
    public String uploadDateTime;
    @SerializedName("UploadDateStr")
    public String uploadDateStr;
    @SerializedName("CheckTimeStr")
    public String CheckTimeStr;
    @SerializedName("Rating")
    public int Rating;
    @SerializedName("Remark")
    public String Remark;
    @SerializedName("FileType")
    public String fileType;
    @SerializedName("FileSize")
    public String fileSize;
    @SerializedName("AssignmentImagePath")
    public String assignmentImagePath;
    @SerializedName("AssignmentImagePathThumb")
    public String assignmentImagePathThumb;
    @SerializedName("FilePath")
    public String filePath;

}
