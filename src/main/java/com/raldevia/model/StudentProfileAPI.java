/*
 * Gson data holder for a student's profile: bank and identity numbers, contact details, category
 * and caste ids with their names, class placement, photo data, enum codes and CanChange flags.
 * Initializers provide the values kept when a key is absent. Compared with the staff profile it
 * adds GRNumber, FatherMobile and the category and caste fields, and it has no Mobile2,
 * marital-status or matching CanChange fields.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;
import com.raldevia.utils.eNums;

public class StudentProfileAPI {

    @SerializedName("IFSCCode")
    public String IFSCCode= "";

    @SerializedName("AccountNo")
    public String AccountNo= "";

    @SerializedName("BankName")
    public String BankName= "";

    @SerializedName("AadhaarCardNo")
    public String AadhaarCardNo= "";

    @SerializedName("Email")
    public String Email= "";

    /**
     * CategoryId, CasteId, SubCasteId and RollNo have no initializer, so each reads 0 when its key
     * is missing, while their name strings default to empty text.
     */
    @SerializedName("CategoryId")
    public int CategoryId;

    @SerializedName("CategoryName")
    public String CategoryName= "";

    @SerializedName("Mobile1")
    public String Mobile1= "";

    @SerializedName("Division")
    public String Division= "";

    @SerializedName("CasteId")
    public int CasteId;

    @SerializedName("RollNo")
    public int RollNo;

    @SerializedName("Branch")
    public String Branch= "";

    @SerializedName("GRNumber")
    public String GRNumber= "";

    @SerializedName("Address")
    public String Address= "";

    @SerializedName("Birthdate")
    public String Birthdate= "";

    @SerializedName("FatherName")
    public String FatherName= "";

    @SerializedName("LastName")
    public String LastName= "";

    @SerializedName("FirstName")
    public String FirstName= "";

    @SerializedName("PhotoPath")
    public String PhotoPath= "";

    @SerializedName("CasteName")
    public String CasteName= "";

    @SerializedName("arrPhoto")
    public String arrPhoto= "";

    @SerializedName("SubCasteName")
    public String SubCasteName= "";

    @SerializedName("SubCasteId")
    public int SubCasteId;
    /**
     * No initializer, so Standard is null rather than empty when the key is missing.
     */
    @SerializedName("Standard")
    public String Standard;

    @SerializedName("FatherMobile")
    public String FatherMobile = "";

    /**
     * Int code from eNums; a missing key leaves the Male code.
     */
    @SerializedName("eGender")
    public int eGender = eNums.eGender.Male.toInt();

    /**
     * Starts at the NoChange code until something sets a different photo action.
     */
    @SerializedName("ePhotoSet")
    public int ePhotoSet = eNums.ePhotoSet.NoChange.toInt();

    /**
     * Each CanChange flag starts true and is carried as plain data; nothing in this class acts on
     * them.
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
}
