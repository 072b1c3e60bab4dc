package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes one gallery item, which holds either an image or a video link.
 */
public class GalleryPhoto implements Serializable {
    @SerializedName("GalleryPhotoImagePath")
    public String galleryPhotoImagePath;
    @SerializedName("GalleryPhotoImagePathThumb")
    public String galleryPhotoImagePathThumb;
    @SerializedName("PhotoDescription")
    public String PhotoDescription;
    @SerializedName("PhotoExtention")
    public String PhotoExtention;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("IsViewHome")
    public boolean IsViewHome;
    @SerializedName("VideoURL")
    public String VideoURL;
}
