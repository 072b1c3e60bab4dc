/*
 * Holds one notification log entry parsed by Gson, and its int and String fields let the whole
 * object go through Java serialization. The String fields have no initializers, so any key the
 * JSON lacks leaves null there and readers have to allow for it.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationLog implements Serializable {
    @SerializedName("NotificationLogId")
    public int NotificationLogId;
    @SerializedName("ContantType")
    public int ContantType = 0;
    @SerializedName("ContantId")
    public int ContantId;
    @SerializedName("SenderPersonName")
    public String SenderPersonName;
    @SerializedName("ReceiverPersonName")
    public String ReceiverPersonName;
    @SerializedName("EntryTimeStr")
    public String EntryTimeStr;
    @SerializedName("eNotificationData")
    public int eNotificationData;
    @SerializedName("NotificationHeader")
    public String NotificationHeader;
    @SerializedName("NotificationText")
    public String NotificationText;
    @SerializedName("eReadStatus")
    public int eReadStatus;
    @SerializedName("NotificationObject")
    public String NotificationObject;
    @SerializedName("NotifyIconPath")
    public String NotifyIconPath;
}
