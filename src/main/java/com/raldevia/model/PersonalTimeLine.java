/*
 * Holds one timeline event parsed by Gson, where each camel-case field is bound to a capitalised
 * JSON key by its annotation, e.g. EventDescription fills eventDesc.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class PersonalTimeLine {
    @SerializedName("EventType")
    public int eventType;
    @SerializedName("EventStartTimeStr")
    public String eventStartTimeStr;
    @SerializedName("EventStartTime")
    public String eventStartTime;
    @SerializedName("EventTitle")
    public String eventTitle;
    @SerializedName("EventDescription")
    public String eventDesc;
    /**
     * Despite its name, this is a plain String field, filled from EventEndTimeStr.
     */
    @SerializedName("EventEndTimeStr")
    public String getEventEndTimeStr;
    @SerializedName("EventEndTime")
    public String eventEndTime;
    @SerializedName("PersonTimeLineImagePath")
    public String personalTimeLinePath;
    @SerializedName("EventTypeName")
    public String eventTypeName;
    @SerializedName("PersonTimeLineImagePathThumb")
    public String personalTimeLinePathThumb;
}
