package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one institute director's profile. It holds contact details, dates as preformatted
 * strings, and full and thumbnail image paths.
 */
public class InstituteDirector {

    @SerializedName("PersonName")
    public String PersonName;
    @SerializedName("Designation")
    public String Designation;
    @SerializedName("Qualification")
    public String Qualification;
    @SerializedName("PersonMessage")
    public String PersonMessage;
    /**
     * Birth and joining dates arrive as text, not dates.
     */
    @SerializedName("BirthDateStr")
    public String BirthDateStr;
    @SerializedName("DateOfJoinStr")
    public String DateOfJoinStr;
    @SerializedName("Phone")
    public String Phone;
    @SerializedName("Mobile")
    public String Mobile;
    @SerializedName("Fax")
    public String Fax;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Address")
    public String Address;
    @SerializedName("InstituteDirectorImagePathThumb")
    public String InstituteDirectorImagePathThumb;
    @SerializedName("InstituteDirectorImagePath")
    public String InstituteDirectorImagePath;
    @SerializedName("RegistrationNo")
    public String RegistrationNo;
    /**
     * SerialNo is a String here, while Document's serialNo is an int, so sorting on it compares
     * text unless it is parsed first.
     */
    @SerializedName("SerialNo")
    public String SerialNo;

}
