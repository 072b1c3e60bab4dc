package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes a gallery album with its cover image paths and the photos inside it.
 */
public class GalleryAlbum implements Serializable{
    @SerializedName("AlbumName")
    public String AlbumName;

    @SerializedName("AlbumDescription")
    public String AlbumDescription;

    @SerializedName("GalleryAlbumImagePath")
    public String galleryAlbumImagePath;

    @SerializedName("GalleryAlbumImagePathThumb")
    public String galleryAlbumImagePathThumb;

/**
 * Null when absent, so the photo count must guard against null.
 */
@SerializedName("lstGalleryPhotoAPI")
    public ArrayList<GalleryPhoto> listGalleryPhotoAPI;
}
