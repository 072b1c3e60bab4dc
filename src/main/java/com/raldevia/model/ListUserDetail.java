package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes one person in an attendance list: identity fields from the reply plus local selection
 * flags.
 */
public class ListUserDetail implements Serializable {
    @SerializedName("PersonId")
    public int PersonId;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("FatherName")
    public String FatherName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("RollNo")
    public int RollNo;
    /**
     * Int attendance code.
     */
    @SerializedName("AttendanceMark")
    public int AttendanceMark;
    /**
     * The three flags carry no annotation, yet Gson still reads them from keys of the same name.
     * Otherwise they start false.
     */
    public boolean Prasent = false;
    public boolean Absent = false;
    public boolean Leave = false;// Prasent, Leave, Absent
}
