/*
 * Gson data holder for a logged-in user: person id, names, gender, phone numbers, designation,
 * image paths, email, credentials, a student flag and a MenuAPI object.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("PersonId")
    public int personId = 0;

    @SerializedName("FirstName")
    public String firstName = "";

    @SerializedName("LastName")
    public String lastName = "";

    @SerializedName("FatherName")
    public String fatherName = "";

    /**
     * A plain int defaulting to 1, not an eNums code like the profile classes use.
     */
    @SerializedName("Gender")
    public int gender = 1;

    @SerializedName("Phone")
    public String phone = "";

    @SerializedName("FatherMobile")
    public String fatherMobile = "";

    @SerializedName("MotherMobile")
    public String motherMobile = "";

    @SerializedName("Mobile1")
    public String mobile1 = "";

    @SerializedName("Mobile2")
    public String mobile2 = "";

    @SerializedName("DesignationName")
    public String designationName = "";

    /**
     * The field names follow the JSON key spelling as it stands, and Gson matches through the
     * annotation, so the key string must stay exactly as written.
     */
    @SerializedName("PerosnImagePathThumb")
    public String perosnImagePathThumb = "";

    @SerializedName("PerosnImagePath")
    public String perosnImagePath = "";

    @SerializedName("Email")
    public String email = "";

    @SerializedName("Password")
    public String Password = "";

    @SerializedName("Username")
    public String Username = "";

    /**
     * False by default, so a response without this key reads as non-student.
     */
    @SerializedName("IsStudent")
    public boolean IsStudent = false;

    /**
     * Starts as a fresh MenuAPI, so it is non-null when the key is absent.
     */
    @SerializedName("objMenuAPI")
    public MenuAPI objMenuAPI = new MenuAPI();

    /**
     * An explicit empty constructor that Gson calls, so every field initializer above applies
     * before JSON values overwrite them.
     */
    public UserDetails(){

    }
}
