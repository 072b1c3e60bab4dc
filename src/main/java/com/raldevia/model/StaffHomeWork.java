/*
 * Holds one homework record parsed by Gson: file details, date strings, class and subject names, a
 * list of StudentHomeWorkAPI entries and three StaffXHomework flags.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StaffHomeWork {
    /**
     * This is the only String here without a default, so PersonName is null when its key is
     * missing, while the others read as empty.
     */
    @SerializedName("PersonName")
    public String PersonName;
    @SerializedName("MaterialImagePathThumb")
    public String MaterialImagePathThumb="";
    @SerializedName("FilePath")
    public String FilePath="";
    @SerializedName("FileName")
    public String FileName="";
    @SerializedName("FileType")
    public String FileType="";
    @SerializedName("StrUploadDate")
    public String StrUploadDate="";
    @SerializedName("StrDueDate")
    public String StrDueDate="";
    @SerializedName("UploadDate")
    public String UploadDate="";
    @SerializedName("DueDateTime")
    public String DueDateTime="";
    @SerializedName("DivisionName")
    public String DivisionName="";
    @SerializedName("SubjectName")
    public String SubjectName="";
    @SerializedName("StandardName")
    public String StandardName="";
    @SerializedName("BranchName")
    public String BranchName="";
    @SerializedName("AssignmentName")
    public String AssignmentName="";
    @SerializedName("AssignmentID")
    public int  AssignmentID=0;
    /**
     * Starts empty, so a response lacking the key still yields a list that can be iterated, with
     * zero items.
     */
    @SerializedName("lstStudentHomeWorkAPI")
    public ArrayList<StudentHomeWorkAPI> lstStudentHomeWorkAPI=new ArrayList<>();
    /**
     * These three flags start false, so an omitted key leaves them off.
     */
    @SerializedName("StaffDeleteHomework")
    public boolean  StaffDeleteHomework=false;
    @SerializedName("StaffEditHomework")
    public boolean  StaffEditHomework=false;
    @SerializedName("StaffCheckHomework")
    public boolean  StaffCheckHomework=false;

}
