/*
 * Gson data holder for a topic: id, name, SerialNo and a check flag.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class TopicAPI{
    @SerializedName("TopicId")
    public int TopicId;    @SerializedName("TopicName")
    public String TopicName;
    @SerializedName("SerialNo")
    public int SerialNo;
    /**
     * Boxed Boolean, so a JSON null can set it to null despite the false default.
     */
    @SerializedName("IsCheck")
    public Boolean IsCheck= false;
   }
