/*
 * One menu entry whose lstCustomMenuAPI holds child entries of the same type, so menus form a tree
 * of any depth; isSelected and resid have no annotation, so Gson matches them only by field name.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomMenuModel {

    @SerializedName("MenuTitle")
    public String menuTitle;

    @SerializedName("MenuIconPath")
    public String menuIconPath;

    //For UI
    public boolean isSelected = false;

    @SerializedName("lstCustomMenuAPI")
    public ArrayList<CustomMenuModel> lstCustomMenuAPI = new ArrayList<>();

    @SerializedName("SerialNo")
    public int serialNo;

    @SerializedName("PageText")
    public String pageText;

    @SerializedName("ParentMenuId")
    public int parentMenuId;

    //For UI
    public int resid;
}
