/*
 * Sets up the toolbar with an up arrow and the title "Send Query", then places the fragment from
 * queryFragment() in R.id.fragment_container. Subclasses change the form by overriding
 * queryFragment(), as the staff screen does.
 */
package com.raldevia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.raldevia.fragment.StudentQueryFragment;
import com.zimba.R;

/**
 * Holds the form on which a student sends a query to a staff member.
 */
public class StudentSendQueryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_query);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Send Query");
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // already there, and replacing it would throw away what was typed.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, queryFragment()).commit();
    }

    protected Fragment queryFragment() {
        return new StudentQueryFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes, which returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
