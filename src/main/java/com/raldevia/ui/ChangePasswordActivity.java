/*
 * The button checks that all three fields are filled and that the new password and its
 * confirmation match. changePassword then sends the stored username, the typed current password,
 * the person id and the new password to api 81. A Successfull reply replaces the stored password.
 * It also updates every saved user record with the same username, then the screen closes. Any
 * other reply shows the server's message and leaves stored data untouched.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.Data;
import com.raldevia.model.UserDetails;
import com.raldevia.utils.CS;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

/**
 * Changes the signed-in person's password: the current one, the new one and the new one again.
 */
public class ChangePasswordActivity extends AppCompatActivity {
    private static final String TAG = "ChangePasswordActivity";
    private EditText etCurrentPassword, etNewPassword, etConfirmPassword;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        pDialog = new ProgressDialog(this);

        etCurrentPassword = (EditText) findViewById(R.id.et_current_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        ((Button) findViewById(R.id.btn_change_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String current = etCurrentPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                // Fields are not trimmed, so a field of spaces counts as filled.
                if (current.isEmpty() || newPassword.isEmpty() || etConfirmPassword.getText().length() == 0) {
                    Toast.makeText(ChangePasswordActivity.this, "Please Fillout All Fields", Toast.LENGTH_SHORT).show();
                } else if (!newPassword.equals(etConfirmPassword.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "New Password and Confirm Password do not match", Toast.LENGTH_SHORT).show();
                } else {
                    changePassword(current, newPassword);
                }
            }
        });
    }

    private void changePassword(String current, final String newPassword) {
        RequestParams params = new RequestParams();
        params.put(CS.parUserName, Utils.getFromUserDefaults(this, "username"));
        // Sends the typed current password, not the stored one, so the server checks what the user
        // entered.
        params.put(CS.parPassword, current);
        params.put(CS.parPersonId, Utils.getIntegerFromUserDefaults(this, "id"));
        params.put(CS.parNewPassword, newPassword);
        // Passing the activity ties the request to it as its context in the HTTP client.
        new AsyncHttpClient().get(this, Urls.getBaseURL(this) + "?api=81", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage("Please Wait...");
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    pDialog.dismiss();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e(TAG, "RESPONSE-" + new String(responseBody));
                Data data = new Gson().fromJson(new String(responseBody), Data.class);
                // A refusal returns before any stored value changes.
                if (!"Successfull".equalsIgnoreCase(data.Success)) {
                    Toast.makeText(ChangePasswordActivity.this, data.Message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored as LoginActivity stores it: the current password, and the record of each
                // person signed in with this username.
                String username = Utils.getFromUserDefaults(ChangePasswordActivity.this, "username");
                // The stored session password changes first, so later requests from other screens
                // send the new one.
                Utils.saveToUserDefaults(ChangePasswordActivity.this, "password", newPassword);
                LoginHelper loginHelper = new LoginHelper(ChangePasswordActivity.this);
                for (UserDetails user : loginHelper.getAllUserDetail()) {
                    // Records saved under other usernames keep their passwords.
                    if (username.equals(user.Username)) {
                        user.Password = newPassword;
                        // Each matching record is written back under its own person id.
                        loginHelper.updateUser(user.personId, user);
                    }
                }
                Toast.makeText(ChangePasswordActivity.this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                // A network error or an error status changes nothing stored, and the screen stays
                // open.
                Toast.makeText(ChangePasswordActivity.this, "Error in Connection, try Again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without sending anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
