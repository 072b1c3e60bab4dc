/*
 * Gson data holder for a homework topic, naming its chapter by id and number alongside its own id,
 * name, SerialNo and check flag.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class TopicHomeWorkAPI{

    @SerializedName("TopicId")
    public int TopicId;

    @SerializedName("TopicName")
    public String TopicName;

    @SerializedName("ChapterId")
    public int ChapterId;

    @SerializedName("ChapterNumber")
    public int ChapterNumber;

    @SerializedName("SerialNo")
    public int SerialNo;

    /**
     * Boxed Boolean starting false; unlike a primitive it can become null if the JSON sends null.
     */
    @SerializedName("IsCheck")
    public Boolean IsCheck= false;
}
