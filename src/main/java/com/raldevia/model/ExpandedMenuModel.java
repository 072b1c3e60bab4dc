package com.raldevia.model;

import java.util.List;

/**
 * Holds one menu row and its child labels for an expandable list; the class has no Gson
 * annotations.
 */
public class ExpandedMenuModel {

    public int resid;
    public String header;
    public boolean hasChild = false;
    public String desc = "";
    public boolean isSelected = false;
    public boolean isChildSelected = false;

    /**
     * Both child lists are null until assigned.
     */
    public List<String> listchild;
    public List<String> listchildData;

}
