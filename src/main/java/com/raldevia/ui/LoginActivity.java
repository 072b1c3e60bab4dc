/*
 * Signs a user in from a username and password form. The button handler checks that both fields
 * are non-empty, then login turns a LoginDetailAPI built by CU into JSON and posts it to the base
 * URL with api=61 and the device id. The response handler parses a Data object and shows a toast
 * for a failed status or an invalid username or password. Otherwise it stores each returned
 * UserDetails that LoginHelper does not already hold, writing that user's position, role,
 * credentials and id to user defaults. The form is disabled while a request runs and re-enabled in
 * onFinish; login_Old follows the same pattern through a GET with api=17 and its own handler
 * class.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.Data;
import com.raldevia.model.LoginDetailAPI;
import com.raldevia.model.UserDetails;
import com.raldevia.utils.CU;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

public class LoginActivity extends AppCompatActivity {

    /**
     * Log tag used by both response handlers.
     */
    private String TAG = "LoginActivity";

    private AppCompatButton btnLogin;
    private EditText etUsername;
    private EditText etPassword;
    private CircularProgressView progressView;
    private int isSelected = 0;
    /**
     * Index the next added user takes: it is read from LoginHelper's user count just before
     * addUser and then saved under "position".
     */
    private int position = 0;
    private LoginHelper loginHelper;
    /**
     * Last parsed server response; either handler overwrites it on success.
     */
    private Data data = null;
    /**
     * Shown from a handler's onStart and dismissed in its onFinish, so it covers the whole
     * request.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginHelper = new LoginHelper(this);
        pDialog = new ProgressDialog(this);

        etUsername = (EditText) findViewById(R.id.et_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (AppCompatButton) findViewById(R.id.tv_send_message);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before validating, whether or not a request follows.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnLogin.getWindowToken(), 0);

                // Only the raw length is checked, so a field holding just spaces passes and is
                // sent as typed.
                if (etUsername.getText().length() == 0 || etPassword.getText().length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please Fillout All Fields", Toast.LENGTH_SHORT).show();
                } else {
                    login(etUsername.getText().toString(), etPassword.getText().toString());
                }
            }
        });
    }

    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Login");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://Go to previous screen when app icon in action bar is clicked
                finish();
                break;
        }
        // Still defers to the superclass after finish(), so the return value comes from the
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exceptions from show are swallowed, so a failure to display the dialog does not stop the
     * request callback.
     */
    public void showProgressDialog() {
        try {
            pDialog.setMessage("Please Wait...");
            pDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed here too, so onFinish can always continue to re-enable the form.
     */
    public void dismissProgressDialog() {
        try {
            pDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the credentials as parameters of a GET with api=17, added to the parameter set from
     * CU.getRegisterParam. LoginResponseHandler_Old handles the reply.
     */
    private void login_Old(String username, String password) {
        // The inputs stay disabled until the handler's onFinish, which blocks a second submit
        // while a request is in flight.
        etUsername.setEnabled(false);
        etPassword.setEnabled(false);
        btnLogin.setEnabled(false);

        RequestParams registerParam = CU.getRegisterParam(this);
        registerParam.put("username", username);
        registerParam.put("password", password);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(this, Urls.getBaseURL(this) + "?api=17", registerParam, new LoginResponseHandler_Old());
    }

    private void login(String username, String password) {
        etUsername.setEnabled(false);
        etPassword.setEnabled(false);
        btnLogin.setEnabled(false);

        // CU supplies the base request object; only UserName and Password are filled in here.
        LoginDetailAPI loginDetailAPI = CU.getRegisterObject(this);

        loginDetailAPI.UserName = username;
        loginDetailAPI.Password = password;

        Gson gson = new Gson();
        // The TypeToken passes the declared LoginDetailAPI type to Gson for serialisation.
        String json = gson.toJson(loginDetailAPI, new TypeToken<LoginDetailAPI>() {
        }.getType());
        StringEntity entity = CU.getEntity(json, false);

        String url = Urls.getBaseURL(this) + "?api=61&DeviceId=" + CU.getDeviceId(this);
        AsyncHttpClient client = new AsyncHttpClient();
        // Ten-second timeout; a timeout ends in onFailure, followed by onFinish.
        client.setTimeout(10000);
        client.post(this, url, entity, "text/html", new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d(TAG, "LOGING RESPONSE status-" + statusCode);

                Gson gson = new Gson();
                // The whole body is decoded with the platform default charset before Gson maps it
                // onto Data.
                data = gson.fromJson(new String(responseBody), Data.class);
                // Anything other than "Successfull" (any case) gets a generic toast and stops
                // here; onFinish still restores the form.
                if (!data.Success.equalsIgnoreCase("Successfull")) {
                    Toast.makeText(LoginActivity.this, "INVALID CREDENTIAL", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A successful status can still carry these two messages, and both count as a
                // failed login.
                if (data.Message.equalsIgnoreCase("Invalid Username")) {
                    Toast.makeText(LoginActivity.this, "Invalid Username", Toast.LENGTH_SHORT).show();
                } else if (data.Message.equalsIgnoreCase("Invalid Password")) {
                    Toast.makeText(LoginActivity.this, "Invalid Password", Toast.LENGTH_SHORT).show();
                } else {
                    int newUser = 0;
                    int alreadyExistCount = 0;
                    // Each returned user is handled on its own: users LoginHelper already knows
                    // are counted and skipped, and the rest are added.
                    for (UserDetails user : data.lstUserDetailAPI) {
                        boolean isUserLoggedIn = loginHelper.isUserLoggedIn(user.personId);
                        if (isUserLoggedIn) {
                            alreadyExistCount++;
                            continue;
                        }

                        // Taken before addUser, so it is the new user's index. Example: with 2
                        // users stored, the new user gets position 2.
                        position = loginHelper.getTotalUsers();
                        user.IsStudent = user.designationName.equalsIgnoreCase("Student");
                        // Every user in the list is stored with the same credentials typed into
                        // the form.
                        user.Username = etUsername.getText().toString();
                        user.Password = etPassword.getText().toString();


                        boolean response = loginHelper.addUser(user);
                        if (response) {

                            // Each successful add overwrites these keys, so after the loop they
                            // describe the last user added. "is_login" is 1 for a student and 2
                            // otherwise.
                            Utils.saveIntegerToUserDefaults(LoginActivity.this, "position", position);
                            if (user.IsStudent) {
                                Utils.saveIntegerToUserDefaults(LoginActivity.this, "is_login", 1);
                            } else {
                                Utils.saveIntegerToUserDefaults(LoginActivity.this, "is_login", 2);
                            }
                            Utils.saveToUserDefaults(LoginActivity.this, "username", etUsername
                                    .getText().toString());
                            Utils.saveToUserDefaults(LoginActivity.this, "password", etPassword
                                    .getText().toString());
                            Utils.saveIntegerToUserDefaults(LoginActivity.this, "id", user.personId);
                            newUser++;
                        }
                    }

                    // All returned users were already stored: the screen closes with RESULT_OK
                    // instead of opening MainActivity.
                    if (newUser == 0 && alreadyExistCount > 0) {
                        Toast.makeText(LoginActivity.this, "User Already Exist", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }

                    // Example: 3 users returned, 1 already stored and 2 added gives "Logged in
                    // Succesfully (2 Users)". If nothing was added or existed (an empty list or
                    // every addUser false), no toast is shown and the screen stays open.
                    if (newUser > 0) {

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        String title = "Logged in Succesfully";
                        if (newUser > 1) {
                            title += " (" + newUser + " Users)";
                        }
                        Toast.makeText(LoginActivity.this, title, Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Called for a non-success status or a transport error; the user only sees the
                // generic toast.
                error.printStackTrace();
                Toast.makeText(LoginActivity.this, "Error in Connection, try Again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                etUsername.setEnabled(true);
                etPassword.setEnabled(true);
                btnLogin.setEnabled(true);
                progressView.setVisibility(View.GONE);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Handler for login_Old. Its logic matches the inline handler in login, apart from the
     * upper-case "INVALID PASSWORD" text.
     */
    private class LoginResponseHandler_Old extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            showProgressDialog();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            etUsername.setEnabled(true);
            etPassword.setEnabled(true);
            btnLogin.setEnabled(true);
            progressView.setVisibility(View.GONE);
            dismissProgressDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            Toast.makeText(LoginActivity.this, "Error in Connection, try Again.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "LOING RESPONSE status-" + statusCode);

            Gson gson = new Gson();
            // Stores the parsed response in the shared data field, as the inline handler does.
            data = gson.fromJson(new String(responseBody), Data.class);
            if (!data.Success.equalsIgnoreCase("Successfull")) {
                Toast.makeText(LoginActivity.this, "INVALID CREDENTIAL", Toast.LENGTH_SHORT).show();
                return;
            }
            if (data.Message.equalsIgnoreCase("Invalid Username")) {
                Toast.makeText(LoginActivity.this, "Invalid Username", Toast.LENGTH_SHORT).show();
            } else if (data.Message.equalsIgnoreCase("Invalid Password")) {
                Toast.makeText(LoginActivity.this, "INVALID PASSWORD", Toast.LENGTH_SHORT).show();
            } else {
                int newUser = 0;
                int alreadyExistCount = 0;
                // Same per-user loop as in login: known users are counted and skipped, and new
                // users are stored and written to user defaults.
                for (UserDetails user : data.lstUserDetailAPI) {


                    boolean isUserLoggedIn = loginHelper.isUserLoggedIn(user.personId);
                    if (isUserLoggedIn) {
                        alreadyExistCount++;
                        continue;
                    }

                    position = loginHelper.getTotalUsers();
                    user.IsStudent = user.designationName.equalsIgnoreCase("Student");
                    user.Username = etUsername.getText().toString();
                    user.Password = etPassword.getText().toString();


                    boolean response = loginHelper.addUser(user);
                    if (response) {

                        Utils.saveIntegerToUserDefaults(LoginActivity.this, "position", position);
                        if (user.IsStudent) {
                            Utils.saveIntegerToUserDefaults(LoginActivity.this, "is_login", 1);
                        } else {
                            Utils.saveIntegerToUserDefaults(LoginActivity.this, "is_login", 2);
                        }
                        Utils.saveToUserDefaults(LoginActivity.this, "username", etUsername
                                .getText().toString());
                        Utils.saveToUserDefaults(LoginActivity.this, "password", etPassword
                                .getText().toString());
                        Utils.saveIntegerToUserDefaults(LoginActivity.this, "id", user.personId);
                        newUser++;
                    }
                }

                // With no new users and at least one already stored, the screen returns RESULT_OK
                // and closes.
                if (newUser == 0 && alreadyExistCount > 0) {
                    Toast.makeText(LoginActivity.this, "User Already Exist", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                    return;
                }

                // Opens MainActivity and closes this screen, adding the user count to the toast
                // when more than one user was added.
                if (newUser > 0) {

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    String title = "Logged in Succesfully";
                    if (newUser > 1) {
                        title += " (" + newUser + " Users)";
                    }
                    Toast.makeText(LoginActivity.this, title, Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    finish();
                }

            }
        }
    }
}
