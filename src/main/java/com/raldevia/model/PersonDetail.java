/*
 * Holds a person's profile as exchanged through Gson, with Strings starting empty, ids at 0 and
 * flags at false, so a missing key leaves an empty or zero value rather than null. It is not
 * Serializable, unlike several sibling models.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;
import com.raldevia.utils.eNums;

public class PersonDetail {
    @SerializedName("AadhaarCardNo")
    public String AadhaarCardNo="";
    /**
     * The default comes from eNums.eGender.Male.toInt(), evaluated when the object is built, so a
     * response without eGender keeps that value.
     */
    @SerializedName("eGender")
    public int eGender=eNums.eGender.Male.toInt();
    @SerializedName("Email")
    public String Email="";
    @SerializedName("Mobile1")
    public String Mobile1="";
    @SerializedName("FatherMobile")
    public String FatherMobile="";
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
    @SerializedName("SubCasteId")
    public int SubCasteId=0;
    @SerializedName("CasteId")
    public int CasteId=0;
    @SerializedName("CategoryId")
    public int CategoryId=0;
    @SerializedName("CategoryName")
    public String CategoryName="";
    @SerializedName("CasteName")
    public String CasteName="";
    @SerializedName("SubCasteName")
    public String SubCasteName="";
    @SerializedName("BankName")
    public String BankName="";
    @SerializedName("AccountNo")
    public String AccountNo="";
    @SerializedName("IFSCCode")
    public String IFSCCode="";
    @SerializedName("Standard")
    public String Standard="";
    @SerializedName("Division")
    public String Division="";
    /**
     * The Java name eCanChangePhoto is bound to the JSON key CanChangePhoto; the annotation, not
     * the field name, decides the key.
     */
    @SerializedName("CanChangePhoto")
    public boolean eCanChangePhoto=false;
    @SerializedName("ePhotoSet")
    public int ePhotoSet= eNums.ePhotoSet.NoChange.toInt();
}
