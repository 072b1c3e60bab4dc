/*
 * Holds one student's full record as decoded from JSON by Gson, each public field bound to the key
 * named in its @SerializedName annotation. Values are kept as strings whatever they describe,
 * including dates, body measurements, attendance counts and salaries, so any arithmetic or date
 * handling has to parse them first; RollNo is the only numeric field. Fields from MotherName down
 * carry defaults of "" (RollNo 0), which Gson keeps when the key is missing because it builds the
 * object through the no-arg constructor, while the earlier fields stay null in that case.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class ViewSingleStudentDetailAPI {
    /**
     * Each annotation repeats the field's own name, so the JSON key is pinned by the string, not
     * the identifier; renaming a field leaves decoding unchanged, and editing the string alone
     * changes which key fills it.
     */
    @SerializedName("AadhaarCardNo")
    public String AadhaarCardNo;
    @SerializedName("AadhaarcardSeeding")
    public String AadhaarcardSeeding;
    @SerializedName("AccountNo")
    public String AccountNo;
    @SerializedName("AdmissionDate")
    public String AdmissionDate;
    @SerializedName("AdmissionNo")
    public String AdmissionNo;
    @SerializedName("AdmissionStandard")
    public String AdmissionStandard;
    @SerializedName("BankName")
    public String BankName;
    @SerializedName("BloodGroup")
    public String BloodGroup;
    @SerializedName("CasteName")
    public String CasteName;
    @SerializedName("CategoryName")
    public String CategoryName;
    @SerializedName("DegreeName")
    public String DegreeName;
    @SerializedName("Email")
    public String Email;
    @SerializedName("EnrollmentNo")
    public String EnrollmentNo;
    @SerializedName("EyeSight")
    public String EyeSight;
    @SerializedName("FatherBirthdate")
    public String FatherBirthdate;
    @SerializedName("FatherDesignation")
    public String FatherDesignation;
    @SerializedName("FatherEmail")
    public String FatherEmail;
    @SerializedName("FatherOccupation")
    public String FatherOccupation;
    @SerializedName("FatherOccupationAddress")
    public String FatherOccupationAddress;
    @SerializedName("FatherOrganizationName")
    public String FatherOrganizationName;
    @SerializedName("FatherQualification")
    public String FatherQualification;
    @SerializedName("FatherSalary")
    public String FatherSalary;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("GroupName")
    public String GroupName;
    /**
     * Height and weight per term arrive as text, so a value such as "132.5" must be parsed before
     * the two terms can be compared.
     */
    @SerializedName("HeightFirstTerm")
    public String HeightFirstTerm;
    @SerializedName("HeightSecondTerm")
    public String HeightSecondTerm;
    @SerializedName("ICCCode")
    public String ICCCode;
    @SerializedName("IFSCCode")
    public String IFSCCode;
    @SerializedName("LCDate")
    public String LCDate;
    @SerializedName("LCNumber")
    public String LCNumber;
    @SerializedName("LeftDate")
    public String LeftDate;
    @SerializedName("LeftReason")
    public String LeftReason;
    @SerializedName("LeftStandard")
    public String LeftStandard;
    @SerializedName("LibraryNumber")
    public String LibraryNumber;
    @SerializedName("MotherBirthdate")
    public String MotherBirthdate;
    @SerializedName("MotherDesignation")
    public String MotherDesignation;
    @SerializedName("MotherEmail")
    public String MotherEmail;
    @SerializedName("MotherOccupation")
    public String MotherOccupation;
    @SerializedName("MotherOccupationAddress")
    public String MotherOccupationAddress;
    @SerializedName("MotherOrganizationName")
    public String MotherOrganizationName;
    @SerializedName("MotherQualification")
    public String MotherQualification;
    @SerializedName("MotherSalary")
    public String MotherSalary;
    @SerializedName("MotherTongueName")
    public String MotherTongueName;
    @SerializedName("Notes")
    public String Notes;
    @SerializedName("Phone")
    public String Phone;
    /**
     * PresentDays and WorkingDays are strings too; an attendance ratio needs both parsed, and a
     * WorkingDays of "0" or a missing (null) value has to be handled before dividing.
     */
    @SerializedName("PresentDays")
    public String PresentDays;
    @SerializedName("PreviousEducation")
    public String PreviousEducation;
    @SerializedName("ReligionName")
    public String ReligionName;
    @SerializedName("SubCasteName")
    public String SubCasteName;
    @SerializedName("WeightFirstTerm")
    public String WeightFirstTerm;
    @SerializedName("WeightSecondTerm")
    public String WeightSecondTerm;
    @SerializedName("WorkingDays")
    public String WorkingDays;
    /**
     * From here down, fields start as the empty string, so callers that show them get "" rather
     * than null when the response leaves the key out; a key sent with an explicit JSON null still
     * sets the field to null.
     */
    @SerializedName("MotherName")
    public String MotherName = "";
    @SerializedName("ExamSeatNo")
    public String ExamSeatNo = "";
    @SerializedName("Division")
    public String Division = "";
    @SerializedName("Standard")
    public String Standard = "";
    @SerializedName("Branch")
    public String Branch = "";
    @SerializedName("FatherName")
    public String FatherName = "";
    @SerializedName("PhotoPath")
    public String PhotoPath = "";
    @SerializedName("Mobile2")
    public String Mobile2 = "";
    @SerializedName("Mobile1")
    public String Mobile1 = "";
    @SerializedName("FatherMobile")
    public String FatherMobile = "";
    @SerializedName("Gender")
    public String Gender = "";
    @SerializedName("BirthPlaceDistrict")
    public String BirthPlaceDistrict = "";
    @SerializedName("BirthPlaceTaluka")
    public String BirthPlaceTaluka = "";
    @SerializedName("BirthPlace")
    public String BirthPlace = "";
    @SerializedName("Birthdate")
    public String Birthdate = "";
    @SerializedName("Country")
    public String Country = "";
    @SerializedName("State")
    public String State = "";
    @SerializedName("City")
    public String City = "";
    @SerializedName("Taluka")
    public String Taluka = "";
    @SerializedName("Area")
    public String Area = "";
    @SerializedName("PinCode")
    public String PinCode = "";
    @SerializedName("Address")
    public String Address = "";
    @SerializedName("LastName")
    public String LastName = "";
    @SerializedName("MotherMobile")
    public String MotherMobile = "";
    @SerializedName("WhatsApp")
    public String WhatsApp = "";
    /**
     * RollNo is the one int field; Gson accepts a JSON number or numeric string here and fails
     * decoding on other text, and a missing key leaves 0, which cannot be told apart from a real
     * roll number of 0.
     */
    @SerializedName("RollNo")
    public int RollNo = 0;
    @SerializedName("GRNumber")
    public String GRNumber = "";
}
