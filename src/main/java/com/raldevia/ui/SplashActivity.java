/*
 * Sends the stored users to the server as a JSON list, hands the parsed reply to
 * MainActivity.saveAllResponse, sets Utils.main_api, then opens MainActivity and closes itself. A
 * failed request, or a success with no body, goes to FailRequest. When Urls.GetLocal() was true,
 * FailRequest calls Urls.SetLocal(false) and runs getAllResponse again; otherwise it shows a
 * dialog whose only button closes the screen. The activity sets no layout, so nothing of its own
 * is drawn while the request runs.
 */
package com.raldevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raldevia.model.Data;
import com.raldevia.model.UserDetails;
import com.raldevia.utils.CU;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The launcher: loads the institute's data and refreshes the stored users (api 53) as
 * MainActivity.getAllResponse does, then opens MainActivity with this intent's extras.
 */
public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAllResponse();
    }

    private void getAllResponse() {
        final LoginHelper loginHelper = new LoginHelper(this);
        // With no stored user, one blank UserDetails is added, so the body is a one-element list
        // rather than an empty one.
        ArrayList<UserDetails> lstStu = loginHelper.getAllUserDetail();
        if (lstStu.size() == 0)
            lstStu.add(new UserDetails());
        // objMenuAPI is cleared on each user before serialising; Gson leaves null fields out by
        // default, so no menu data is posted.
        for (UserDetails u : lstStu)
            u.objMenuAPI = null;
        // The TypeToken gives Gson the generic List<UserDetails> type.
        String json = new Gson().toJson(lstStu, new TypeToken<List<UserDetails>>() {
        }.getType());

        AsyncHttpClient client = new AsyncHttpClient();
        // After 10000 ms a request counts as failed and reaches onFailure.
        client.setTimeout(10000);
        client.post(this, Urls.getBaseURL(this) + "?api=53&DeviceId=" + CU.getDeviceId(this), CU.getEntity(json, false),
                "text/html", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] hdrs, byte[] responseBody) {
                        // A success without a body is handled the same way as a failure.
                        if (responseBody == null) {
                            FailRequest();
                            return;
                        }
                        MainActivity.saveAllResponse(SplashActivity.this, loginHelper,
                                new Gson().fromJson(new String(responseBody), Data.class));
                        Utils.main_api = true;

                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        // Any extras that started the splash are passed on unchanged to
                        // MainActivity.
                        if (getIntent().getExtras() != null)
                            intent.putExtras(getIntent().getExtras());
                        startActivity(intent);
                        // Finishing keeps the splash off the back stack, so Back from MainActivity
                        // does not run the request again.
                        finish();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e(TAG, "Connection Error: " + error);
                        FailRequest();
                    }
                });
    }

    private void FailRequest() {
        if (Urls.GetLocal()) {
            Toast.makeText(this, "Trying over Internet", Toast.LENGTH_SHORT).show();
            Urls.SetLocal(false);
            getAllResponse();
        } else {
            new MaterialDialog.Builder(this)
                    .content("Unable to Connect Server. Exit and Try Again")
                    .positiveText("Exit")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }
    }
}
