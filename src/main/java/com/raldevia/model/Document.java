package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes one institute document. Gson maps the capitalized JSON keys onto lower-camel fields,
 * and the document carries both a full image path and a thumbnail path.
 */
public class Document implements Serializable {
    @SerializedName("DocumentTitle")
    public String documentTitle;
    @SerializedName("DocumentDescription")
    public String documentDescription;
    @SerializedName("InstituteDocumentImagePath")
    public String instituteDocumentImagePath;
    @SerializedName("InstituteDocumentImagePathThumb")
    public String instituteDocumentImagePathThumb;
    /**
     * Primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName("SerialNo")
    public int serialNo;
    @SerializedName("UploadDateStr")
    public String uploadDateStr;
}
