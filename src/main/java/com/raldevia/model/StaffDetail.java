/*
 * Holds a staff member's profile for Gson, laid out like PersonDetail plus marital status, a
 * second mobile number and location fields; Strings start empty and CanEdit starts false, so
 * missing keys leave no nulls.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;
import com.raldevia.utils.eNums;

public class StaffDetail {

    @SerializedName("AadhaarCardNo")
    public String AadhaarCardNo="";
    /**
     * eGender and eMaritalStatus take their defaults from eNums when the object is built, Male and
     * UnMarried respectively, so a response without those keys keeps them.
     */
    @SerializedName("eGender")
    public int eGender=eNums.eGender.Male.toInt();
    @SerializedName("eMaritalStatus")
    public int eMaritalStatus=eNums.eMaritalStatus.UnMarried.toInt();
    @SerializedName("Email")
    public String Email="";
    @SerializedName("Mobile2")
    public String Mobile2="";
    @SerializedName("Mobile1")
    public String Mobile1="";
    @SerializedName("Country")
    public String Country="";
    @SerializedName("State")
    public String State="";
    @SerializedName("City")
    public String City="";
    @SerializedName("Address")
    public String Address="";
    @SerializedName("Birthdate")
    public String Birthdate="";
    @SerializedName("FatherName")
    public String FatherName="";
    @SerializedName("LastName")
    public String LastName="";
    @SerializedName("FirstName")
    public String FirstName="";
    @SerializedName("PhotoPath")
    public String PhotoPath="";
    @SerializedName("CanEdit")
    public boolean CanEdit=false;
    @SerializedName("BankName")
    public String BankName="";
    @SerializedName("AccountNo")
    public String AccountNo="";
    @SerializedName("IFSCCode")
    public String IFSCCode="";
    /**
     * Starts at eNums.ePhotoSet.NoChange.toInt(), the value kept unless the response or a caller
     * sets another.
     */
    @SerializedName("ePhotoSet")
    public int ePhotoSet= eNums.ePhotoSet.NoChange.toInt();
}
