/*
 * Single-method callback that hands its implementer a StudentDashboardListItem.
 */
package com.raldevia.model;

public interface OnDashboardItemSelect {
    public void onDashboardItemSelect(StudentDashboardListItem listItem);
}
