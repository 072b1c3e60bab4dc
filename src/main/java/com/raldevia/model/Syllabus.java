/*
 * Serializable Gson holder for one syllabus entry: branch, standard, subject, semester, title,
 * file and photo paths, and a note.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Syllabus implements Serializable {

    @SerializedName("Branch")
    public String Branch;

    @SerializedName("Standard")
    public String Standard;

    @SerializedName("SyllabusId")
    public int SyllabusId;

    @SerializedName("Subject")
    public String Subject;

    @SerializedName("Title")
    public String Title;

    @SerializedName("FilePath")
    public String FilePath;

    @SerializedName("PhotoPath")
    public String PhotoPath;

    /**
     * Note is the only string with a default; the others are null when their key is missing.
     */
    @SerializedName("Note")
    public String Note = "";

    @SerializedName("Semester")
    public String Semester;


}
