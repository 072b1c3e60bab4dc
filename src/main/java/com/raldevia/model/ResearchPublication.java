/*
 * Holds one research publication entry parsed by Gson; the annotations bind camel-case fields to
 * capitalised keys, unset Strings stay null, and the int and String fields allow Java
 * serialization of the whole object.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResearchPublication implements Serializable{
    @SerializedName("ResearchPublicationId")
    public int researchPublicationId;
    @SerializedName("ResearchDateStr")
    public String researchDateStr;
    @SerializedName("ResearchTitle")
    public String researchTitle;
    @SerializedName("ResearchPerson")
    public String researchPerson;
    @SerializedName("ResearchDetail")
    public String researchDetail;
    @SerializedName("ResearchPublicationImagePath")
    public String researchPublicationImagePath;
    @SerializedName("ResearchPublicationImagePathThumb")
    public String researchPublicationImagePathThumb;

}
