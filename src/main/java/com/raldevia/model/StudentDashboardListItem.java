/*
 * Plain holder, not a Gson model, for one dashboard entry whose title, color code and int icon are
 * all set through the constructor.
 */
package com.raldevia.model;

public class StudentDashboardListItem {
    public String title, colorCode;
    public int icon;

    public StudentDashboardListItem(String title, String colorCode, int icon) {
        this.title = title;
        this.colorCode = colorCode;
        this.icon = icon;
    }
}
