/*
 * Serializable Gson holder for one timeline entry: id, title, description, date string, type id,
 * image and file paths, an assignment group name and a gallery photo list.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TimelineAPI implements Serializable {
    @SerializedName("Id")
    public int Id;

    @SerializedName("Title")
    public String Title = "";

    @SerializedName("Description")
    public String Description = "";

    @SerializedName("DateStr")
    public String dateString = "";

    /**
     * TimeLineTypeId has no initializer and reads 0 when its key is missing.
     */
    @SerializedName("TimeLineTypeId")
    public int TimeLineTypeId;

    @SerializedName("TimeLineImagePath")
    public String timeLineImagePath = "";


    @SerializedName("TimeLineImagePathThumb")
    public String timeLineImagePathThumb = "";


    @SerializedName("AssignmentGroupName")
    public String AssignmentGroupName = "";

    @SerializedName("FileType")
    public String FileType = "";


    @SerializedName("FilePath")
    public String FilePath = "";

    @SerializedName("lstGalleryPhotoAPI")
    public ArrayList<GalleryPhoto> lstGalleryPhotoAPI;
    /**
     * Creates the gallery list up front because Gson runs this constructor, so the list is empty
     * instead of null when the key is absent.
     */
    public TimelineAPI(){
        lstGalleryPhotoAPI=new ArrayList<>();
    }
}
