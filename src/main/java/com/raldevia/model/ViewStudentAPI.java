/*
 * Holds one student's summary entry as decoded by Gson, each field filled from the JSON key named
 * in its annotation; it shares most keys with ViewSingleStudentDetailAPI and adds PersonId and
 * ImagePathThumb.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class ViewStudentAPI {
    /**
     * No field here has a default, so a missing key leaves a String null and PersonId or RollNo 0.
     */
    @SerializedName("PersonId")
    public int PersonId;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("PhotoPath")
    public String PhotoPath;
    @SerializedName("RollNo")
    public int RollNo;
    @SerializedName("Mobile2")
    public String Mobile2;
    @SerializedName("Mobile1")
    public String Mobile1;
    @SerializedName("FatherMobile")
    public String FatherMobile;
    @SerializedName("Division")
    public String Division;
    @SerializedName("GRNumber")
    public String GRNumber;
    @SerializedName("Standard")
    public String Standard;
    @SerializedName("Branch")
    public String Branch;
    @SerializedName("ExamSeatNo")
    public String ExamSeatNo;
    @SerializedName("FatherName")
    public String FatherName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("ImagePathThumb")
    public String ImagePathThumb;
}
