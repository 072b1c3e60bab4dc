/*
 * Holds one slider entry parsed by Gson: title texts, full and thumbnail image paths, a redirect
 * URL and serialNo, which stays 0 when its key is missing.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Slider implements Serializable {
    @SerializedName("RedirectURL")
    public String redirectURL;
    @SerializedName("TitleText")
    public String titleText;
    @SerializedName("SubTitle")
    public String subTitle;
    @SerializedName("SliderImagePath")
    public String sliderImagePath;
    @SerializedName("SliderImagePathThumb")
    public String sliderImagePathThumb;
    @SerializedName("SerialNo")
    public int serialNo;
}
