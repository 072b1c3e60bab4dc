package com.raldevia.ui;

import android.support.v4.app.Fragment;

import com.raldevia.fragment.StaffSendQueryFragment;

/**
 * Holds the form on which a staff member sends a query to another staff member.
 */
public class StaffSendQueryActivity extends StudentSendQueryActivity {

    @Override
    protected Fragment queryFragment() {
        return new StaffSendQueryFragment();
    }
}
