package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Describes one homework assignment with its file, class placement and the chapters and topics it
 * covers. No field has an initializer.
 */
public class HomeworkDetail {

    @SerializedName("AssignmentID")
    public int AssignmentID;
    @SerializedName("BranchId")
    public int BranchId;
    @SerializedName("AssignmentName")
    public String AssignmentName;
    /**
     * Due and upload dates are preformatted strings.
     */
    @SerializedName("StrDueDate")
    public String StrDueDate;
    @SerializedName("StrUploadDate")
    public String StrUploadDate;
    @SerializedName("MaterialImagePathThumb")
    public String MaterialImagePathThumb;
    @SerializedName("FilePath")
    public String FilePath;
    @SerializedName("FileName")
    public String FileName;
    @SerializedName("FileType")
    public String FileType;
    /**
     * The standard, division, subject and semester ids are primitive ints, so each reads 0 when
     * its key is missing.
     */
    @SerializedName("StandardId")
    public int StandardId;
    @SerializedName("DivisionId")
    public int DivisionId;
    @SerializedName("SubjectId")
    public int SubjectId;
    @SerializedName("Description")
    public String Description;
    @SerializedName("SemesterId")
    public int SemesterId;
    /**
     * Boxed Integer lists, null when absent.
     */
    @SerializedName("lstChapterId")
    public List<Integer> lstChapterId;
    @SerializedName("lstTopicId")
    public List<Integer> lstTopicId;


}
