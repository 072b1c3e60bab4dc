/*
 * Lets staff write a reply to a person's query and submit it. onCreate takes the query object from
 * the intent only under the ContentId check, and wires the form through findViews only when that
 * object exists; otherwise the submit button gets no listener. actionDone turns line breaks into
 * <br/> and posts a JSON body holding only the query id and reply, with the stored credentials in
 * the URL. On success it returns the updated query to the caller as the personqueryAPI result
 * extra. personQueryAPI is shared: findViews reads it, and actionDone writes the new reply back
 * into it before the request completes.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.PersonQueryAPI;
import com.raldevia.utils.CS;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;

public class StaffReplyQueryActivity extends AppCompatActivity {
    Context context;
    ProgressDialog pDialog;
    private TextView tvMsg;
    private EditText editMsg;
    private String TAG = "StaffReplyQueryActivity";
    AppCompatButton btnSubmit;
    /**
     * Supplies the query id and sender name, and after a submit attempt holds the reply text.
     */
    public PersonQueryAPI personQueryAPI;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_query_reply);

        // detailObject is read only when the CU check on the ContentId extra passes; otherwise
        // personQueryAPI stays null.
        if(CU.isNullOrEmpty(getIntent().getStringExtra("ContentId"))){
            personQueryAPI = (PersonQueryAPI) getIntent().getSerializableExtra("detailObject");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleActionbar();
        pDialog = new ProgressDialog(this);
        context = this;
        editMsg = (EditText) findViewById(R.id.edit_msg);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        btnSubmit = (AppCompatButton) findViewById(R.id.tv_sbmit_query);
        if (personQueryAPI != null) {
            findViews();
        }
    }

    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Reply Query");
    }

    private void findViews() {
        if (personQueryAPI.QueryReply!= null) {
            // Each <br/> becomes CR, space, LF for editing. Loaded "a<br/>b" shows as a, CR,
            // space, LF, b; if it is sent unchanged, actionDone yields "a <br/>b".
            editMsg.setText(personQueryAPI.QueryReply.replaceAll("<br/>", "\r" + " \n"));
        }
        tvMsg.setText("Reply to: " + personQueryAPI.SenderName);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty box is rejected; whitespace alone passes.
                if (!editMsg.getText().toString().isEmpty()) {
                    actionDone();
                } else {
                    Toast.makeText(context, "Please Enter Message", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void actionDone() {
        // The outgoing object carries only PersonQueryId and QueryReply; its other fields keep
        // their defaults.
        PersonQueryAPI personQueryAPISend = new PersonQueryAPI();
        personQueryAPISend.PersonQueryId = personQueryAPI.PersonQueryId;
        Log.e(TAG, "Msg ==>"+editMsg.getText().toString());
        personQueryAPISend.QueryReply = editMsg.getText().toString().replaceAll("\n", "<br/>").replaceAll("\r", "");
        // The shared object takes the new text before the request is sent, so it holds that text
        // even if the post then fails.
        personQueryAPI.QueryReply = personQueryAPISend.QueryReply;
        Gson gson = new Gson();
        String json = gson.toJson(personQueryAPISend, new TypeToken<PersonQueryAPI>() {
        }.getType());
        Log.e(TAG, "JASON=>" + json);
        // The dialog is shown here directly because this handler has no onStart override.
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        AsyncHttpClient client = new AsyncHttpClient();
        StringEntity entity = CU.getEntity(json, true);
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(context, "username"));
        params.put("password", Utils.getFromUserDefaults(context, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(context, "id"));
        Log.e(TAG, "Urls " + Urls.getBaseURL(context) + "?api=" + 741);
        Log.e(TAG, "entity " + entity);
        // Credentials travel in the URL query string, while the JSON goes in the body as
        // application/json.
        client.post(context, Urls.getBaseURL(context) + "?api=" + 741 + "&" + CU.getQueryString(params), entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("SUBMIT==>", response + "");
                try {
                    pDialog.dismiss();
                } catch (Exception e) {

                }
                // The server tells of a failure in the body; its message is shown and the form is kept.
                if (!response.optString("Success", CS.resSuccess).equals(CS.resSuccess)) {
                    Toast.makeText(context, response.optString("Message"), Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(context, "Staff Reply Submitted Successfully", Toast.LENGTH_LONG).show();
                // The caller receives RESULT_OK and, under the personqueryAPI extra, the object
                // now holding the new reply.
                Intent intent = new Intent();
                intent.putExtra("personqueryAPI", personQueryAPI);
                setResult(RESULT_OK, intent);
                finish();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                throwable.printStackTrace();
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(context, "Error in Connection", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body is passed on with a null string, so both failure forms share
                // one path.
                onFailure(statusCode, headers, (String) null, throwable);
            }
        });
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(TAG,"JASON=>"+23);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closing through the up arrow sets no result, so the caller gets RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
