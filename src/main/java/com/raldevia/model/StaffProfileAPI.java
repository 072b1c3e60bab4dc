/*
 * Gson data holder for a staff member's profile. Each public field maps to the JSON key named in
 * its @SerializedName, and the field initializers supply the value kept when a key is absent,
 * because Gson builds the object through the implicit no-arg constructor. Enum-like values travel
 * as int codes taken from eNums through toInt(), and a block of CanChange boolean flags rides
 * along with the profile data.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;
import com.raldevia.utils.eNums;

public class StaffProfileAPI {
    @SerializedName("IFSCCode")
    public String IFSCCode= "";

    @SerializedName("AccountNo")
    public String AccountNo = "";

    @SerializedName("BankName")
    public String BankName = "";

    @SerializedName("AadhaarCardNo")
    public String AadhaarCardNo= "";

    @SerializedName("Email")
    public String Email= "";

    @SerializedName("Mobile1")
    public String Mobile1= "";

    @SerializedName("Mobile2")
    public String Mobile2= "";

    /**
     * No initializer, so RollNo reads 0 when the key is missing, while the string fields fall back
     * to empty text.
     */
    @SerializedName("RollNo")
    public int RollNo;

    @SerializedName("Address")
    public String Address = "";

    @SerializedName("Birthdate")
    public String Birthdate = "";

    @SerializedName("FatherName")
    public String FatherName = "";

    @SerializedName("LastName")
    public String LastName= "";

    @SerializedName("FirstName")
    public String FirstName = "";

    @SerializedName("PhotoPath")
    public String PhotoPath = "";

    @SerializedName("Country")
    public String Country= "";

    @SerializedName("arrPhoto")
    public String arrPhoto = "";

    @SerializedName("State")
    public String State = "";

    @SerializedName("City")
    public String City= "";

    /**
     * Holds the int code of the eNums constant, not the enum itself, so a response without this
     * key leaves the Male code.
     */
    @SerializedName("eGender")
    public int eGender= eNums.eGender.Male.toInt();

    /**
     * A missing key leaves the Married code in place.
     */
    @SerializedName("eMaritalStatus")
    public int eMaritalStatus= eNums.eMaritalStatus.Married.toInt();

    /**
     * Starts at the NoChange code, so a locally built profile reports no photo change until this
     * is set.
     */
    @SerializedName("ePhotoSet")
    public int ePhotoSet = eNums.ePhotoSet.NoChange.toInt();

    /**
     * Every CanChange flag starts true, so a response lacking one leaves that flag true; this
     * class only carries the flags and never checks them.
     */
    @SerializedName("CanChangeBankDetail")
    public  boolean CanChangeBankDetail = true;

    @SerializedName("CanChangeAadhaarCardNo")
    public  boolean CanChangeAadhaarCardNo = true;

    @SerializedName("CanChangeEmail")
    public  boolean CanChangeEmail = true;

    @SerializedName("CanChangeMobile1")
    public  boolean CanChangeMobile1 = true;

    @SerializedName("CanChangeAddress")
    public  boolean CanChangeAddress = true;

    @SerializedName("CanChangeGender")
    public  boolean CanChangeGender = true;

    @SerializedName("CanChangeBirthDate")
    public  boolean CanChangeBirthDate = true;

    @SerializedName("CanChangeName")
    public  boolean CanChangeName = true;

    @SerializedName("CanChangePhoto")
    public  boolean CanChangePhoto = true;

    @SerializedName("CanChangeMobile2")
    public  boolean CanChangeMobile2 = true;

    @SerializedName("CanChangeMaritalStatus")
    public  boolean CanChangeMaritalStatus = true;

}
