package com.raldevia.model;

import java.io.Serializable;

/**
 * Carries one detail entry with no Gson annotations, so any JSON keys must equal the field names
 * exactly. Every field starts non-null: strings start empty, numbers start at zero and IsReply
 * starts false.
 */
public class DetailAll implements Serializable {
    public boolean IsReply = false;
    public int DetailID = 0;
    public int ContentType = 0;
    public String Description = "";
    public String PersonName = "";
    public String ImagePathDisplay = "";
    public String ImagePathThumb = "";
    public String DownLoadPath = "";
    public String DetailDateTimeStr = "";
    public String SubTitle = "";
    public String Title = "";

}
