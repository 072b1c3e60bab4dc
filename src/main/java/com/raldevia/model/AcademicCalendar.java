/*
 * Holds one academic calendar entry; Gson fills each field from the JSON key named in its
 * annotation.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AcademicCalendar implements Serializable {
    @SerializedName("AcademicCalendarId")
    public int AcademicCalendarId;
    @SerializedName("Branch")
    public String Branch;
    @SerializedName("Standard")
    public String Standard;
    @SerializedName("Title")
    public String Title;
    @SerializedName("StrCalendarDate")
    public String StrCalendarDate;
    /**
     * Starts as an empty string, so an entry whose JSON omits Note still has text rather than
     * null.
     */
    @SerializedName("Note")
    public String Note="";
    @SerializedName("FilePath")
    public String FilePath;
    @SerializedName("PhotoPath")
    public String PhotoPath;
}
