/*
 * Pairs a string id with a display name; toString returns the name, so any code that renders the
 * object as text shows the name and never the id.
 */
package com.raldevia.model;

public class StaffListData {

    private String KEY_SETID;
    private String KEY_SETNAME;

    public StaffListData(String setId, String setName) {
        try {

            KEY_SETID = setId;
            KEY_SETNAME = setName;
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public String getKEY_SETID() {
        return KEY_SETID;
    }

    public void setKEY_SETID(String KEY_SETID) {
        this.KEY_SETID = KEY_SETID;
    }

    public String getKEY_SETNAME() {
        return KEY_SETNAME;
    }

    public void setKEY_SETNAME(String KEY_SETNAME) {
        this.KEY_SETNAME = KEY_SETNAME;
    }

    @Override
    public String toString() {
        return KEY_SETNAME;
    }
}
